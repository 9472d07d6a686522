/*
 * One address component: a long name and its type tags.
 */
package entities;

import java.util.List;

public class AddressDetailEntity {

    public static class AddressComponents {
        public String long_name;
        public List<String> types;
    }
}
