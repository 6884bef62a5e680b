package ru.aldera.hivetaxidriverapp.ribs.registration;

/**
 * What the driver enters in the registration steps: person (step 1), car (step 2) and phone (step 3).
 */
public final class RegInfo {
    public String lastName = "", firstName = "", middleName = "", birthDate = "", email = "", experience = "";
    public Item carBrand, carModel, carColor;
    public String carNumber = "";
    public String phoneInfo;

    /** An entry of the car brand, model or colour list. */
    public static final class Item {
        public int id;
        public String name;
    }
}
