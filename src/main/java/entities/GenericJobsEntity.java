/*
 * Wraps a list of SingleJobItemEntity under response.jobs; getResponse and getJobs return null
 * when those keys were never filled.
 */
package entities;

import java.util.ArrayList;

public class GenericJobsEntity {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private ArrayList<SingleJobItemEntity> jobs;

        public ArrayList<SingleJobItemEntity> getJobs() {
            return jobs;
        }
    }
}
