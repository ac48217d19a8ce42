/*
 * Loads a province, city and district hierarchy from a bundled GBK-encoded JSON asset into three
 * parallel static lists, then either resolves region names to codes or shows a three-level
 * OptionsPickerView over those lists. The lists are filled once per process under a static flag
 * and are shared by every instance. Preselection, the district-hiding flag and the selection
 * listener belong to each instance. Indexes line up across the lists: province i's cities are at
 * mListCiry.get(i), and city j's districts are at mListArea.get(i).get(j), which is how picker
 * indexes are mapped back to CityInfo objects.
 */
package cn.com.rendavia.auto.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bigkoo.pickerview.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerUtils {

    /**
     * Holds the parsed asset only between initJsonData and initJsonDatas, and is set back to null
     * afterwards.
     */
    private static JSONObject mJsonObj;
    private static OptionsPickerView<CityInfo> mOpv;
    private static ArrayList<CityInfo> mListProvince = new ArrayList<CityInfo>();//存省
    private static ArrayList<ArrayList<CityInfo>> mListCiry = new ArrayList<ArrayList<CityInfo>>();//存市
    private static ArrayList<ArrayList<ArrayList<CityInfo>>> mListArea = new ArrayList<ArrayList<ArrayList<CityInfo>>>();//存区
    /**
     * Flipped to true after both parse steps return, including when they caught a JSON error, so a
     * failed load is not retried.
     */
    private static boolean isInit = false;
    private boolean hiddingArea;


    /**
     * Optional preselection for getCity, matched against the lists by code through
     * CityInfo.equals.
     */
    private CityInfo initProvince;
    private CityInfo initCity;
    private CityInfo initDistrict;

    public void setInitProvince(CityInfo initProvince) {
        this.initProvince = initProvince;
    }

    public void setInitCity(CityInfo initCity) {
        this.initCity = initCity;
    }

    public void setInitDistrict(CityInfo initDistrict) {
        this.initDistrict = initDistrict;
    }

    /**
     * 根据输入的地区名得到code,必须保证文本一一正确
     *
     * @param city List大小为3：省：0 ; 市：1; 区：2
     * @return 参数有误则返回null
     */
    public static List<CityInfo> getCityCode(Context mContext, List<CityInfo> city) {
        // Loads lazily, so lookups work without the picker ever being shown.
        if (!isInit) {
            initJson(mContext);
        }
        // Fewer than three entries means there is no district to resolve, so nothing is looked up.
        if (city == null || city.size() < 3) {
            return null;
        }
        //设置默认
        int indexProvince = -1;
        int indexCity = -1;
        int indexArea = -1;
        try {

            //省
            String titleProvince = city.get(0).title;
            if (mListProvince != null && mListProvince.size() > 0) {
                for (int i = 0; i < mListProvince.size(); i++) {
                    // Matches by exact title and writes the found code into the caller's own
                    // object. The loop does not stop at a hit, so with duplicate titles the last
                    // match wins.
                    if (titleProvince.equals(mListProvince.get(i).title)) {//选中
                        indexProvince = i;
                        city.get(0).code = mListProvince.get(i).code;
                    }
                }
            }
            if (indexProvince < 0) {
                return null;
            }
            //市
            String titleCity = city.get(1).title;
            // Only cities of the matched province are searched, so a city of the same name under
            // another province does not match.
            if (mListCiry != null && mListCiry.size() > indexProvince) {
                ArrayList<CityInfo> cityList = mListCiry.get(indexProvince);
                for (int i = 0; i < cityList.size(); i++) {
                    if (titleCity.equals(cityList.get(i).title)) {//选中
                        indexCity = i;
                        city.get(1).code = cityList.get(i).code;
                    }
                }
            }
            // Returning null here leaves the province code already written into the first entry.
            if (indexCity < 0) {
                return null;
            }
            //区
            String titleArea = city.get(2).title;
            if (mListArea != null && mListArea.size() > indexCity) {
                // Example: if the province is at index 3 and the city at index 1 of its list, the
                // district title is searched in mListArea.get(3).get(1).
                ArrayList<CityInfo> areaList = mListArea.get(indexProvince).get(indexCity);
                for (int i = 0; i < areaList.size(); i++) {
                    if (titleArea.equals(areaList.get(i).title)) {//选中
                        indexArea = i;
                        city.get(2).code = areaList.get(i).code;
                    }
                }
                if (indexArea < 0) {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            // Any exception, such as a null title in an input entry, is only printed, and the list
            // is returned with whatever codes were filled in before it.
            e.printStackTrace();
        }
        return city;
    }

    /**
     * 回调接口
     */
    public interface OnCitySelectListener {
        /**
         * Receives the shared CityInfo objects from the static lists, not copies.
         */
        void onCitySelect(CityInfo option1, CityInfo option2, CityInfo option3);

    }

    private OnCitySelectListener onCitySelectListener;

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    public OnCitySelectListener getOnCitySelectListener() {
        return onCitySelectListener;
    }

    /**
     * 是否隐藏县级
     *
     * @param hiddingArea
     */
    public void setHiddingArea(boolean hiddingArea) {
        this.hiddingArea = hiddingArea;
    }

    /**
     * Runs the two parse steps at most once. The JSON step must come first, because the
     * list-building step reads mJsonObj.
     */
    private static void initJson(Context mContext) {
        if (!isInit) {
            initJsonData(mContext);
            initJsonDatas();
            isInit = !isInit;
        }
    }

    public OptionsPickerView getCity(Context mContext) {
        // Hides the soft keyboard before the picker appears, and the cast means mContext must be
        // an Activity.
        new EditUtils().closeAllkey((Activity) mContext);
        initJson(mContext);
        //弹出地区选择视图
        mOpv = new OptionsPickerView<CityInfo>(mContext);
        mOpv.setHiddingArea(hiddingArea);
        mOpv.setTitle("选择城市");
        //三级联动效果
        mOpv.setPicker(mListProvince, mListCiry, mListArea, true);

        mOpv.setCyclic(false, false, false);
        // Preselection needs both a province and a city; an unknown province or city falls back
        // to index 0.
        if (initProvince != null && initCity != null) {
            int indexProvince = Math.max(0, mListProvince.indexOf(initProvince));
            int indexCity = Math.max(0, mListCiry.get(indexProvince).indexOf(initCity));
            // Each later setSelectOptions call sets all three positions again, so the last call
            // decides the selection. Example: province at 5 and city at 2 end with (5, 2, district
            // index or 0).
            if (indexProvince > 0) {
                mOpv.setSelectOptions(indexProvince, 0, 0);
            }
            if (indexCity > 0) {
                mOpv.setSelectOptions(indexProvince, indexCity, 0);
            }
            if (initDistrict != null) {
                // Unlike the province and city, a district that is not found is not clamped:
                // indexOf gives -1, and that value goes to the picker as is.
                int indexDistrict = mListArea.get(indexProvince).get(indexCity).indexOf(initDistrict);
                mOpv.setSelectOptions(indexProvince, indexCity, indexDistrict);
            } else {
                mOpv.setSelectOptions(indexProvince, indexCity, 0);
            }
        } else {
            mOpv.setSelectOptions(0, 0, 0);
        }
        mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker's three indexes are mapped through the nested lists in order: the
                // province index selects the city list, and both select the district list.
                if (onCitySelectListener != null) {
                    onCitySelectListener.onCitySelect(
                            mListProvince.get(options1),
                            mListCiry.get(options1).get(option2),
                            mListArea.get(options1).get(option2).get(options3));
                }
            }
        });
        mOpv.show();
        return mOpv;
    }

    private static void initJsonData(Context mContext) {
        try {
            // 先读完全部字节再按GBK解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The asset must be an object whose citylist array holds provinces with province, code
            // and a list of cities. Each city has city, code and a list of districts with district
            // and code.
            InputStream is = mContext.getAssets().open("json_city.json");
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            mJsonObj = new JSONObject(new String(bos.toByteArray(), "GBK"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void initJsonDatas() {
        //解析城市json
        JSONArray jsonArray;
        try {
            jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String province = jsonP.getString("province");
                String provinceCode = jsonP.getString("code");
                CityInfo infoProvince = new CityInfo();
                infoProvince.title = province;
                infoProvince.code = provinceCode;

                // One province's cities and districts are built in local lists before anything is
                // added to the static lists.
                ArrayList<CityInfo> options2Items_01 = new ArrayList<CityInfo>();
                ArrayList<ArrayList<CityInfo>> options3Items_01 = new ArrayList<ArrayList<CityInfo>>();
                Log.i("city", "开始解析");
                JSONArray jsonCs = jsonP.getJSONArray("list");
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonC = jsonCs.getJSONObject(j);
                    String city = jsonC.getString("city");
                    String cityCode = jsonC.getString("code");
                    CityInfo infoCity = new CityInfo();
                    infoCity.title = city;
                    infoCity.code = cityCode;
                    options2Items_01.add(infoCity);
                    ArrayList<CityInfo> options3Items_01_01 = new ArrayList<CityInfo>();
                    JSONArray jsonAs = jsonC.getJSONArray("list");
                    for (int k = 0; k < jsonAs.length(); k++) {
                        JSONObject jsonDistrict = jsonAs.getJSONObject(k);
                        String district = jsonDistrict.getString("district");
                        String districtCode = jsonDistrict.getString("code");
                        CityInfo infoDistrict = new CityInfo();
                        infoDistrict.title = district;
                        infoDistrict.code = districtCode;
                        options3Items_01_01.add(infoDistrict);
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                // The three lists are appended together, so index i names the same province in
                // each. A JSON error in a later province stops the loop but keeps the provinces
                // already added.
                mListProvince.add(infoProvince);
                mListCiry.add(options2Items_01);
                mListArea.add(options3Items_01);
                Log.i("city", "解析完成");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the parsed tree, so parsing again would need initJsonData to run first.
        mJsonObj = null;
    }
}
