// Stand-in for Google+ People's Person: the profile's age range and gender.
package com.google.android.gms.plus.model.people;

public interface Person {
    AgeRange getAgeRange();

    int getGender();

    interface AgeRange {
        int getMin();

        int getMax();
    }
}
