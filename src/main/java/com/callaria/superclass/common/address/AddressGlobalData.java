/*
 * Holds the address choices made so far (province, city, district, school, an add-address flag and
 * a select-type number) in one shared object that every caller reaches through getInstance.
 * Setters overwrite fields in place and nothing here clears them, so values persist until they are
 * set again.
 */
package com.callaria.superclass.common.address;

public class AddressGlobalData {

    private String selectedProvince;
    private String selectedCity;
    private String selectedSchool;
    private String selectedDistrict;
    private boolean selectedAddAddress;

    public int getCurrentSelectType() {
        return currentSelectType;
    }

    public void setCurrentSelectType(int currentSelectType) {
        this.currentSelectType = currentSelectType;
    }

    /**
     * Stays 0 until setCurrentSelectType is called.
     */
    private int currentSelectType;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static AddressGlobalData instance = new AddressGlobalData();

    public static AddressGlobalData getInstance(){
        return instance;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public String getSelectedDistrict() {
        return selectedDistrict;
    }

    public String getSelectedProvince() {
        return selectedProvince;
    }

    public String getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setSelectedDistrict(String selectedDistrict) {
        this.selectedDistrict = selectedDistrict;
    }

    public void setSelectedProvince(String selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public void setSelectedSchool(String selectedSchool) {
        this.selectedSchool = selectedSchool;
    }

    public boolean isSelectedAddAddress() {
        return selectedAddAddress;
    }

    public void setSelectedAddAddress(boolean selectedAddAddress) {
        this.selectedAddAddress = selectedAddAddress;
    }
}
