/*
 * Sorts SenderJobsEntity items in descending order of timeStamp, compared as strings rather than
 * numbers.
 */
package fragments;

import entities.SenderJobsEntity;

import java.util.Comparator;

class CustomComparator implements Comparator<SenderJobsEntity> {
    @Override
    public int compare(SenderJobsEntity o1, SenderJobsEntity o2) {
        return String.valueOf(o2.timeStamp).compareTo(String.valueOf(o1.timeStamp));
    }
}
