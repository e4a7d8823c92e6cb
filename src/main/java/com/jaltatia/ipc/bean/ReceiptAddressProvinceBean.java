/*
 * Holds a three-level address tree. A province owns a list of cities, and each city owns a list of
 * district names. Everything is set once through the constructors and read back through getters;
 * there are no setters.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * A province of the address picker with its cities, each with its districts.
 */
public class ReceiptAddressProvinceBean {
    private String mProvinceName;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up in this
     * bean too.
     */
    private ArrayList<ReceiptAddressCity> mCityList;

    public ReceiptAddressProvinceBean(String provinceName, ArrayList<ReceiptAddressCity> cityList) {
        mProvinceName = provinceName;
        mCityList = cityList;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public ArrayList<ReceiptAddressCity> getCityList() {
        return mCityList;
    }

    public static class ReceiptAddressCity {
        private String mCityName;
        private ArrayList<String> mDistrictList;

        public ReceiptAddressCity(String cityName, ArrayList<String> districtList) {
            mCityName = cityName;
            mDistrictList = districtList;
        }

        public String getCityName() {
            return mCityName;
        }

        public ArrayList<String> getDistrictList() {
            return mDistrictList;
        }
    }
}
