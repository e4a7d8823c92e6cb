/*
 * A dialog that lets the user pick a province, city and district from a province list supplied by
 * the caller. It feeds names into an AddressPickerView and reports the finished choice to a
 * listener. setProvinceList, and setInitialAddress if wanted, must be called before the view is
 * created, because onCreateView reads both there. The listener must be set before the user picks,
 * because onAddressSelected calls it without a null check.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.ui.common.AddressPickerView;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class AddressPickerDialog extends CustomLayoutDialog implements AddressPickerView.DataReloadListener, AddressPickerView.DistrictClickListener{

    ArrayList<ReceiptAddressProvinceBean> provinceList;
    AddressPickerView addressPickerView;
    public interface AddressSelectListener{
        /**
         * 用于拼出展示用地址字符串，注意省市可能重复
         * @param address 地址字符，应用于地址展示
         */
        void onAddressText(String address);
        /**
         * 地址分段信息
         */
        void onAddressParts(String province,String city,String district);
    }

    AddressSelectListener listener;

    private String initialProvince = null;
    private String initialCity = null;
    private String initialDistrict = null;

    /**
     * Builds a fresh list of city names for the province at provinceIndex, keeping the bean's
     * order so positions line up with the picker's indexes.
     */
    private ArrayList<String> getCityNames(int provinceIndex){
        ArrayList<String> cities = new ArrayList<>();
        ArrayList<ReceiptAddressProvinceBean.ReceiptAddressCity> cityList = provinceList.get(provinceIndex).getCityList();
        for(ReceiptAddressProvinceBean.ReceiptAddressCity city : cityList){
            cities.add(city.getCityName());
        }
        return cities;
    }

    private ArrayList<String> getDistrictNames(int provinceIndex,int cityIndex){
        // Goes through both levels without bounds checks, so the indexes must come from the lists
        // this dialog already handed to the picker.
        return provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList();
    }

    private ArrayList<String> getProvinceNames(){
        ArrayList<String> provinces = new ArrayList<>();
        for(ReceiptAddressProvinceBean province : provinceList){
            provinces.add(province.getProvinceName());
        }
        return provinces;
    }

    @Override
    public ArrayList<String> loadChildren(int section, int index) {
        return index == -1 ? getCityNames(section) : getDistrictNames(section,index);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_address_select;
    }

    @Override
    public void onAddressSelected(String province, String city, String district) {
        // A null province closes the dialog without calling either listener method.
        if(province == null){
            dismiss();
            return;
        }
        String text = province;
        // Example: province "P", city "C", district "D" gives "PCD". Province "P", city "P",
        // district "D" gives "PD". A null city or district is skipped.
        if(!province.equals(city)&&city!=null){ //省市相同时不重复拼接
            text = text + city;
        }
        if(district!=null){
            text = text + district;
        }
        listener.onAddressText(text);
        // The parts go out unmerged, so a listener that uses them still sees the repeated city
        // when it equals the province.
        listener.onAddressParts(province,city,district);
        dismiss();
    }

    public void setListener(AddressSelectListener listener){
        this.listener = listener;
    }

    public void setInitialAddress(String province,String city,String district){
        this.initialProvince = province;
        this.initialCity = city;
        this.initialDistrict = district;
    }

    public void setProvinceList(ArrayList<ReceiptAddressProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        addressPickerView = root.findViewById(R.id.address_picker_view);
        addressPickerView.setDataReloadListener(this);
        addressPickerView.setDistrictClickedListener(this);
        ArrayList<String> provinces = getProvinceNames();
        addressPickerView.setProvinces(provinces);
        // Runs after setProvinces so the initial names can be matched against the loaded
        // provinces. The initial fields stay null unless setInitialAddress was called.
        addressPickerView.selectByName(initialProvince,initialCity,initialDistrict);
        return root;
    }
}
