package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the province, city, district and zip code data from assets/province_data.xml, and the
 * names a subclass has picked (null until it picks).
 */
public class SelectAddressBaseActivity extends BaseActivity {

    protected String[] mProvinceDatas;
    /**
     * Province name to its city names.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * City name to its district names.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * District name to its zip code.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName;
    protected String mCurrentZipCode;

    /**
     * Reads the data file: province elements hold city elements, which hold district elements
     * with a zipcode attribute. The file order is the list order.
     */
    protected void initProvinceDatas() {
        ArrayList<String> provinces = new ArrayList<String>();
        ArrayList<String> cities = new ArrayList<String>();
        ArrayList<String> districts = new ArrayList<String>();
        String province = null;
        String city = null;
        try {
            InputStream input = getAssets().open("province_data.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if ("province".equals(parser.getName())) {
                        province = name;
                        provinces.add(name);
                        cities.clear();
                    } else if ("city".equals(parser.getName())) {
                        city = name;
                        cities.add(name);
                        districts.clear();
                    } else if ("district".equals(parser.getName())) {
                        districts.add(name);
                        mZipcodeDatasMap.put(name, parser.getAttributeValue(null, "zipcode"));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("province".equals(parser.getName())) {
                        mCitisDatasMap.put(province, cities.toArray(new String[cities.size()]));
                    } else if ("city".equals(parser.getName())) {
                        mDistrictDatasMap.put(city, districts.toArray(new String[districts.size()]));
                    }
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProvinceDatas = provinces.toArray(new String[provinces.size()]);
    }
}
