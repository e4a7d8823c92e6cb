/*
 * Shows a three-level address picker (province, city, district) as tabs over a pager of list
 * pages, adding a page and a tab each time a level is chosen. Tapping a row calls onItemChosen. It
 * records the name, marks the row, clears lower levels, asks the DataReloadListener for the next
 * level's names and puts them into the shared lists the adapters show. selectTab keeps tab enabled
 * state, underline and pager page in step, and selectByName drives the same path from code. The
 * DistrictClickListener gets the names on a district tap or on confirm, and nulls on cancel or a
 * tap on the blank area.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class AddressPickerView extends RelativeLayout implements View.OnClickListener{

    /**
     * Holds the same list objects as provinces, cities and districts, and each list adapter keeps
     * a reference to one of them. Lists are changed in place with clear and addAll so the adapters
     * see new contents. Assigning a new list object would leave its adapter showing the old one.
     */
    private ArrayList<String>[] dataLists;
    private ArrayList<String> provinces;
    private ArrayList<String> cities;
    private ArrayList<String> districts;

    /**
     * All three pages are built once. pagerAdapter.pages holds only the pages currently shown.
     */
    private View[] pageViews;
    private View[] tabLines;
    private TextView[] tabViews;
    private ListViewPagerAdapter pagerAdapter;

    private RtlViewPager pager;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView titleIcon;

    /**
     * Passed back to loadChildren when a city is chosen.
     */
    private int selectedProvinceIndex;
    private int selectedCityIndex;
    /**
     * Reported on confirm. Levels below the last chosen one are null.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    private Context context;
    private static final int PROVINCE_TAB = 0;
    private static final int CITY_TAB = 1;
    private static final int TAB_COUNT = 3;
    private static final int LAST_TAB_INDEX = TAB_COUNT - 1;

    private DistrictClickListener addressListener;
    private DataReloadListener dataProvider;
    private static final int UNSET = -1;
    public static final int NO_POSITION = -1;


    /**
     * True only while selectByName runs. It makes onItemChosen scroll to the chosen row and stops
     * a district choice from notifying the listener.
     */
    private boolean selectingProgrammatically = false ;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        selectedDistrict = selectedProvince = selectedCity = null;
        dataLists = new ArrayList[]{ provinces, cities, districts };
        // Inflating with this view as parent attaches the layout, so the findViewById calls on
        // this view below find its children.
        View rootView = inflate(this.context, R.layout.view_address_picker, this);
        pager = rootView.findViewById(R.id.address_viewpager);
        TextView provinceTab = rootView.findViewById(R.id.province_tv);
        TextView cityTab = rootView.findViewById(R.id.city_tv);
        TextView districtTab = rootView.findViewById(R.id.district_tv);
        tabViews = new TextView[TAB_COUNT];
        tabViews[0] = provinceTab; tabViews[1] = cityTab; tabViews[2] = districtTab;
        provinceTab.setOnClickListener(this); cityTab.setOnClickListener(this); districtTab.setOnClickListener(this);
        // At start only the province tab is visible. It is disabled because selectTab uses
        // disabled to mark the active tab.
        tabViews[PROVINCE_TAB].setText(R.string.please_select);
        tabViews[PROVINCE_TAB].setEnabled(false); tabViews[CITY_TAB].setVisibility(GONE);
        tabViews[LAST_TAB_INDEX].setVisibility(GONE);
        tabLines = new View[TAB_COUNT];
        tabLines[0] = findViewById(R.id.province_line);
        tabLines[1] = findViewById(R.id.city_line);
        tabLines[2] = findViewById(R.id.district_line);
        tabLines[0].setVisibility(VISIBLE);
        cancelButton = findViewById(R.id.cancel_tv);
        confirmButton = findViewById(R.id.confirm_tv);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.blank_view).setOnClickListener(this);
        setupPages();
    }

    private void setupPages() {
        pagerAdapter = new ListViewPagerAdapter();
        pageViews = new View[3];
        for (int i = 0; i < 3; i++){
            View pageView = LayoutInflater.from(context).inflate(R.layout.layout_address_list_view, null);
            RecyclerView addressList = pageView.findViewById(R.id.address_list_view);
            addressList.setLayoutManager(new LinearLayoutManager(context));
            addressList.setAdapter(new AddressListAdapter(dataLists[i], i));
            // The tag keeps the page's RecyclerView, which later code uses to reach that page's
            // adapter.
            pageView.setTag(addressList);
            pageViews[i] = pageView;
        }
        // Only the province page is shown at first. showPagesUpTo adds the others.
        pagerAdapter.pages.add(pageViews[0]);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to a page makes its tab the active one.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * tab is the level 0..2 and i is the row index in that level's list.
     */
    private void onItemChosen(int tab, int i) {
        String itemText = dataLists[tab].get(i);
        switch (tab) {
            case PROVINCE_TAB:
                tabViews[PROVINCE_TAB].setText(itemText);
                tabViews[PROVINCE_TAB].setText(itemText);
                tabViews[PROVINCE_TAB].setEnabled(true);
                // Saving null for the lower levels drops any earlier city or district.
                saveSelection(itemText, null, null);
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(PROVINCE_TAB).getTag()).getAdapter())
                        .setSelectedPosition(i)
                        .notifyDataSetChanged();
                // Only a programmatic choice scrolls, because a tapped row is already on screen.
                if (selectingProgrammatically) ((RecyclerView) pagerAdapter.pages.get(PROVINCE_TAB).getTag()).scrollToPosition(i);
                // This must come before the city page is read from pagerAdapter.pages, which until
                // now holds only the province page. It also moves the pager to the city page.
                showPagesUpTo(CITY_TAB);
                tabViews[CITY_TAB].setVisibility(VISIBLE);
                tabViews[CITY_TAB].setText(R.string.please_select);
                tabViews[CITY_TAB].setEnabled(false);
                showTabLine(CITY_TAB);
                tabViews[LAST_TAB_INDEX].setVisibility(GONE);
                // Both lower lists are cleared so districts of an earlier city are not left
                // behind.
                dataLists[CITY_TAB].clear();
                dataLists[LAST_TAB_INDEX].clear();
                selectedProvinceIndex = i;
                // dataProvider must be set before any choice is made. NO_POSITION as the city
                // index asks for the cities of province i.
                dataLists[CITY_TAB].addAll(dataProvider.loadChildren(i, NO_POSITION));
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(CITY_TAB).getTag()).getAdapter())
                        .setSelectedPosition(NO_POSITION)
                        .notifyDataSetChanged();
                break;
            case CITY_TAB:
                tabViews[PROVINCE_TAB].setEnabled(true);
                tabViews[CITY_TAB].setText(itemText);
                tabViews[CITY_TAB].setEnabled(true);
                // The province tab text holds the chosen province name.
                saveSelection(tabViews[PROVINCE_TAB].getText().toString(), itemText, null);
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(CITY_TAB).getTag()).getAdapter())
                        .setSelectedPosition(i)
                        .notifyDataSetChanged();
                if (selectingProgrammatically) ((RecyclerView) pagerAdapter.pages.get(CITY_TAB).getTag()).scrollToPosition(i);
                // Adds the district page before it is read from pagerAdapter.pages below.
                showPagesUpTo(LAST_TAB_INDEX);
                tabViews[LAST_TAB_INDEX].setVisibility(VISIBLE);
                tabViews[LAST_TAB_INDEX].setText(R.string.please_select);
                tabViews[LAST_TAB_INDEX].setEnabled(false);
                dataLists[LAST_TAB_INDEX].clear();
                showTabLine(LAST_TAB_INDEX);
                selectedCityIndex = i;
                // Asks for the districts of the chosen province and city.
                dataLists[LAST_TAB_INDEX].addAll(dataProvider.loadChildren(selectedProvinceIndex, i));
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(LAST_TAB_INDEX).getTag()).getAdapter())
                        .setSelectedPosition(NO_POSITION)
                        .notifyDataSetChanged();
                break;
            case LAST_TAB_INDEX:
                saveSelection(tabViews[PROVINCE_TAB].getText().toString(),
                        tabViews[CITY_TAB].getText().toString(), itemText);
                // A programmatic choice only marks and scrolls to the row. A user tap reports the
                // full address at once without marking the row.
                if (selectingProgrammatically) {
                    ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(LAST_TAB_INDEX).getTag()).getAdapter())
                            .setSelectedPosition(i)
                            .notifyDataSetChanged();
                    if (selectingProgrammatically) ((RecyclerView) pagerAdapter.pages.get(LAST_TAB_INDEX).getTag()).scrollToPosition(i);
                }
                else {
                    addressListener.onAddressSelected(tabViews[PROVINCE_TAB].getText().toString(),
                            tabViews[CITY_TAB].getText().toString(), itemText);
                }
                break;
        }
    }

    /**
     * Enables every tab except i, moves the underline and shows page i.
     */
    private void selectTab(int i) {
        for (int j = 0; j < TAB_COUNT; j++) {
            tabViews[j].setEnabled(j != i);
        }
        showTabLine(i);
        pager.setCurrentItem(i);
    }

    private void showTabLine(int tab) {
        for (int i = 0; i < TAB_COUNT; i++) {
            tabLines[i].setVisibility(i == tab ? VISIBLE : GONE);
        }
    }

    private void saveSelection(String provinceName, String cityName, String districtName) {
        selectedProvince = provinceName;
        selectedCity = cityName;
        selectedDistrict = districtName;
    }

    /**
     * Rebuilds the shown page list as pages 0..maxPageIndex and moves to the last one.
     * PagerAdapter's default getItemPosition keeps pages already on screen, so only the page count
     * changes.
     */
    private void showPagesUpTo(int maxPageIndex){
        pagerAdapter.pages.clear();
        for (int i = 0; i <= maxPageIndex; i++){
            pagerAdapter.pages.add(pageViews[i]);
        }
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(maxPageIndex);
    }

    /**
     * Copies into the existing list so the province adapter keeps seeing it. Index 0 of pages
     * always exists, because the province page is never left out.
     */
    public void setProvinces(ArrayList<String> provinces) {
        dataLists[PROVINCE_TAB].clear();
        dataLists[PROVINCE_TAB].addAll(provinces);
        ((RecyclerView) pagerAdapter.pages.get(PROVINCE_TAB).getTag()).getAdapter().notifyDataSetChanged();
    }

    /**
     * Chooses each level by exact name through the same path as a tap. A missing or unknown name
     * leaves that level and the ones below it unchosen.
     */
    public void selectByName(String provinceName, String cityName, String districtName){
        if (provinceName == null) return;
        selectingProgrammatically = true;
        int provinceIndex = dataLists[PROVINCE_TAB].indexOf(provinceName);
        if (provinceIndex != -1) onItemChosen(PROVINCE_TAB, provinceIndex);
        // If the province was not found, the city and district lists still hold what an earlier
        // choice loaded, so these lookups search those lists.
        int cityIndex = dataLists[CITY_TAB].indexOf(cityName);
        if (cityIndex != -1) onItemChosen(CITY_TAB, cityIndex);
        int districtIndex = dataLists[2].indexOf(districtName);
        if (districtIndex != -1) onItemChosen(LAST_TAB_INDEX, districtIndex);
        selectingProgrammatically = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.province_tv:
                selectTab(PROVINCE_TAB);
                break;
            case R.id.city_tv:
                selectTab(CITY_TAB);
                break;
            case R.id.district_tv:
                selectTab(2);
                break;
            case R.id.cancel_tv:
            case R.id.blank_view:
                // Cancel and a tap on the blank area both report all nulls.
                addressListener.onAddressSelected(null, null, null);
                break;
            case R.id.confirm_tv:
                // Levels not yet chosen are reported as null.
                addressListener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                break;
        }
    }

    /**
     * Receives the chosen names, or all nulls when the picker is dismissed.
     */
    public interface DistrictClickListener{
        void onAddressSelected(String provinceName, String cityName, String districtName);
    }

    /**
     * Must be called before the user or selectByName chooses a province.
     */
    public void setDataReloadListener(DataReloadListener listener){
        dataProvider = listener;
    }

    /**
     * Supplies the names for the next level. cityIndex is NO_POSITION when cities are wanted, and
     * a city row index when districts are wanted.
     */
    public interface DataReloadListener{
        ArrayList<String> loadChildren(int provinceIndex, int cityIndex);
    }


    /**
     * Must be set before any district tap, cancel or confirm, since those calls are unguarded.
     */
    public void setDistrictClickedListener(DistrictClickListener listener){
        addressListener = listener;
    }

    /**
     * Serves the prebuilt page views held in pages, adding and removing the same objects rather
     * than creating new ones.
     */
    public class ListViewPagerAdapter extends PagerAdapter{

        ArrayList<View> pages = new ArrayList<>();

        ListViewPagerAdapter() {
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is its view, so identity is enough.
            return view == o;
        }

    }

    /**
     * Lists one level's names and highlights the selected row, sending taps to onItemChosen with
     * its level.
     */
    public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

        ArrayList<String> items;
        /**
         * -1 means no row is marked.
         */
        int selectedPosition;
        int pageIndex;
        private static final int NO_SELECTION = -1;

        public AddressListAdapter(ArrayList<String> addressList, int pageIndex) {
            items = addressList;
            this.pageIndex = pageIndex;
            selectedPosition = NO_SELECTION;
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_address_list_item, parent, false));
        }

        class AddressViewHolder extends RecyclerView.ViewHolder {

            TextView addressText;
            ImageView checkIcon;

            AddressViewHolder(@NonNull View itemView) {
                super(itemView);
                this.addressText = itemView.findViewById(R.id.address_tv);
                this.checkIcon = itemView.findViewById(R.id.address_iv);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
            holder.addressText.setText(items.get(position));
            // The selected row gets the highlight colour and a visible check icon, and the others
            // get the plain colour.
            holder.addressText.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.theme_highlight_on_bright_bg : R.color.black_80));
            holder.checkIcon.setVisibility(position == selectedPosition ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position is stored in the listener. It stays correct because every
                    // list change is followed by notifyDataSetChanged, which rebinds rows.
                    getOuter().onItemChosen(pageIndex, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns this so a notifyDataSetChanged call can be chained.
         */
        public AddressListAdapter setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            return this;
        }

        final AddressPickerView getOuter(){
            return AddressPickerView.this;
        }
    }
}
