/*
 * An empty class with no fields or methods.
 */
package entities;

public class UserDetailsMobile {
}
