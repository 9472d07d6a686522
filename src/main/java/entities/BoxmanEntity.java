/*
 * Read-only model whose response.boxmanInformation carries an id and a profile with first and last
 * name, photo and current location. The class has no setters or constructors, so any getter
 * returns null for a field that was never filled.
 */
package entities;

import java.util.List;

public class BoxmanEntity {
    /**
     * The top-level object; when it is null, chained getters must stop here.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private BoxmanInformation boxmanInformation;

        public BoxmanInformation getBoxmanInformation() {
            return boxmanInformation;
        }

        public static class BoxmanInformation {
            private String _id;
            private Profile profile;

            public String get_id() {
                return _id;
            }

            public Profile getProfile() {
                return profile;
            }

            public static class Profile {
                private String firstName;
                private String lastName;
                private String photo;
                /**
                 * A nested location object; getCoordinates returns the raw list with no size or
                 * order check in this class.
                 */
                private UserCurrentLocation userCurrentLocation;

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getPhoto() {
                    return photo;
                }

                public UserCurrentLocation getUserCurrentLocation() {
                    return userCurrentLocation;
                }

                public static class UserCurrentLocation {
                    private List<Double> coordinates;

                    public List<Double> getCoordinates() {
                        return coordinates;
                    }
                }
            }
        }
    }
}
