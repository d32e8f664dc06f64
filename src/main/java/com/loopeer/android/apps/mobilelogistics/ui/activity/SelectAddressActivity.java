/*
 * Lets the user pick a province, city and district from three chained spinners, add a detail text,
 * and return the result as an Address. The pick can be pre-filled from an Address passed in the
 * intent. onCreate reads the extras and loads province data, then fills the province spinner.
 * Picking a province rebuilds the city spinner; picking a city rebuilds the district spinner;
 * picking a district sets the district name and zip code. These steps share the current province,
 * city and district names from the base class. While isInit is true they restore the passed
 * address instead of following the user; the submit menu item validates the names and ends the
 * screen with them.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Address;
import com.loopeer.android.apps.mobilelogistics.util.ArrayStringUtils;

public class SelectAddressActivity extends SelectAddressBaseActivity {

    /**
     * Address from the "address" extra; it may be null, and then every spinner starts on its
     * leading slot.
     */
    private Address mAddress;

    /**
     * 正在按传入的地址初始化 spinner 的标志
     */
    private boolean isInit = true;

    @InjectView(R.id.spinner_select_address_province)
    Spinner mSpinnerSelectAddressProvince;
    @InjectView(R.id.spinner_select_address_city)
    Spinner mSpinnerSelectAddressCity;
    @InjectView(R.id.spinner_select_address_zone)
    Spinner mSpinnerSelectAddressZone;
    @InjectView(R.id.edit_select_address_detail)
    EditText mEditSelectAddressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // Only an "end" extra of 1 picks the first title; a missing extra defaults to 0 and gets
        // the second.
        setTitle(intent.getIntExtra("end", 0) == 1 ? "目的地" : "起运地");
        mAddress = (Address) intent.getSerializableExtra("address");
        // Runs before updateView, because the setSpinner methods read mProvinceDatas and the city
        // and district maps.
        initProvinceDatas();
        updateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            doSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate has built the province spinner with isInit still true. If the passed
     * address lacks any of province, city or county, restoring is dropped, so listeners that fire
     * later act as for a user pick. This also keeps the city.equals and county.equals calls in the
     * restore loops from seeing a null.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mAddress == null || mAddress.province == null
                || mAddress.city == null || mAddress.county == null) isInit = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills only the detail text; the spinners are restored elsewhere. It is called from
     * setSpinnerZone while restoring.
     */
    private void initAddress() {
        if (mAddress.province != null && mAddress.detail != null)
            mEditSelectAddressDetail.setText(mAddress.detail);
    }

    private void updateView() {
        // These placeholder adapters are shown first; setSpinnerProvince replaces the province one
        // straight away.
        mSpinnerSelectAddressProvince.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, new String[]{"请选择"}));
        mSpinnerSelectAddressCity.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, new String[]{"请先选择省"}));
        mSpinnerSelectAddressZone.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, new String[]{"请先选择市"}));
        setSpinnerProvince();
    }

    /**
     * 设置省 spinner，并设置监听事件。
     */
    private void setSpinnerProvince() {
        // The code treats position 0 as the leading slot, so province i of mProvinceDatas is shown
        // at position i + 1.
        mSpinnerSelectAddressProvince.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, ArrayStringUtils.addOneItemToArray(mProvinceDatas)));
        // Every province is compared, with no break, so the last match wins; for a province equal
        // to mProvinceDatas[2], position 3 is selected. With no match the spinner stays on
        // position 0.
        if (isInit && mAddress != null) {
            for (int i = 0; i < mProvinceDatas.length; i++) {
                if (mProvinceDatas[i].equals(mAddress.province)) {
                    mSpinnerSelectAddressProvince.setSelection(i + 1);
                    mCurrentProviceName = mAddress.province;
                }
            }
        } else mSpinnerSelectAddressProvince.setSelection(0, true);

        mSpinnerSelectAddressProvince.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSpinnerCity();
                // Only after a real province that the user picked, not during a restore, the city
                // dropdown is opened for them.
                if (!isInit && position > 0) mSpinnerSelectAddressCity.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setSpinnerCity() {
        // Position 0 gives the placeholder list and an empty province name, which doSubmit
        // rejects. Otherwise position p maps to mProvinceDatas[p - 1]: for example, position 3
        // gives index 2.
        int pCurrent = mSpinnerSelectAddressProvince.getSelectedItemPosition();
        String[] cities;
        if (pCurrent != 0) {
            mCurrentProviceName = mProvinceDatas[pCurrent - 1];
            cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities == null) cities = new String[]{""};
        } else {
            cities = new String[]{"请先选择省"};
            mCurrentProviceName = "";
        }
        // While restoring, the city list is looked up again from the province name set above; a
        // province that is not in the list, or has no cities, keeps the list above.
        if (isInit && mAddress != null && mCitisDatasMap.get(mCurrentProviceName) != null)
            cities = mCitisDatasMap.get(mCurrentProviceName);
        mSpinnerSelectAddressCity.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, ArrayStringUtils.addOneItemToArray(cities)));
        // Same matching as for provinces: city i is selected at i + 1, and the last match wins.
        if (isInit && mAddress != null) {
            for (int i = 0; i < cities.length; i++) {
                if (mAddress.city.equals(cities[i])) {
                    mSpinnerSelectAddressCity.setSelection(i + 1);
                    mCurrentCityName = mAddress.city;
                }
            }
        } else mSpinnerSelectAddressCity.setSelection(0, true);

        mSpinnerSelectAddressCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSpinnerZone();
                // A real city under a known province either ends restoring, the first time while
                // isInit is true, or opens the district dropdown. So a restored address never pops
                // a dropdown open by itself.
                if (position > 0 && !TextUtils.isEmpty(mCurrentProviceName)) {
                    if (isInit) isInit = false;
                    else mSpinnerSelectAddressZone.performClick();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 设置地区   并初始化地址详细
     */
    private void setSpinnerZone() {
        // A real city with no province name shows a toast and returns, leaving the district
        // spinner and its listener as they were.
        int pCurrent = mSpinnerSelectAddressCity.getSelectedItemPosition();
        String[] areas;
        if (pCurrent != 0) {
            if (TextUtils.isEmpty(mCurrentProviceName)) {
                Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                return;
            }
            // The selected row's text is the city name; the blank row of a province with no
            // cities gives "".
            mCurrentCityName = (String) mSpinnerSelectAddressCity.getSelectedItem();
            areas = mDistrictDatasMap.get(mCurrentCityName);
            if (areas == null) areas = new String[]{""};
        } else {
            areas = new String[]{"请选择"};
            mCurrentCityName = "";
        }
        // While restoring, districts come from the passed city name rather than the current
        // selection; a city with no district list keeps the list above.
        if (isInit && mAddress != null && mDistrictDatasMap.get(mAddress.city) != null)
            areas = mDistrictDatasMap.get(mAddress.city);
        mSpinnerSelectAddressZone.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, ArrayStringUtils.addOneItemToArray(areas)));
        // Restoring selects the passed county at i + 1. The district name and zip code are then
        // set by the district listener, not here.
        if (isInit && mAddress != null)
            for (int i = 0; i < areas.length; i++) {
                if (mAddress.county.equals(areas[i]))
                    mSpinnerSelectAddressZone.setSelection(i + 1);

            }
        else mSpinnerSelectAddressZone.setSelection(0, true);

        mSpinnerSelectAddressZone.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the leading slot and maps to an empty district, which doSubmit
                // rejects, as it does the blank row of a city with no districts.
                if (position != 0)
                    mCurrentDistrictName = (String) parent.getItemAtPosition(position);
                else mCurrentDistrictName = "";
                // The zip code is looked up by district name, so an empty name looks up the key
                // "".
                mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs on every call made while restoring, so the detail text is set again each time.
        if (isInit) {
            initAddress();
        }
    }

    /**
     * Checks province, then city, then district; the first empty one shows its toast and the
     * screen stays open. The detail text may be empty. A valid result goes back under the same
     * "address" key that was read in onCreate.
     */
    private void doSubmit() {
        String detail = mEditSelectAddressDetail.getText().toString().trim();
        Address address = new Address(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName, detail);
        if (TextUtils.isEmpty(address.province)) {
            Toast.makeText(this, "请选择省", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address.city)) {
            Toast.makeText(this, "请选择市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address.county)) {
            Toast.makeText(this, "请选择区", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("address", address));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields through the generated reset.
        ButterKnife.reset(this);
    }
}
