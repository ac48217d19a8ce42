/*
 * Turns a JSON string into the DataTemplant or DataTempList wrappers with Gson. The type argument
 * is resolved at runtime from the Class given to the constructor. fromJson and fromJsonList pass
 * the stored class and JSON to static helpers, which build a ParameterizedType with type() and
 * hand it to a new Gson. fromJson also copies any non-empty session id into the shared static
 * NetUtils.sissionID.
 */
package cn.com.rendavia.auto.data;

import android.text.TextUtils;

import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.utils.net.NetUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonParser<T> {
    private Class cls;
    private String json;

    public GsonParser(Class cls, String json) {
        this.cls = cls;
        this.json = json;
    }


    static DataTempList CommonListFromJson(String json, Class clazz) {
        Gson gson = new Gson();
        Type objectType = type(DataTempList.class, clazz);
        return gson.fromJson(json, objectType);
    }

    static DataTemplant commonFromJson(String json, Class clazz) {
        Gson gson = new Gson();
        Type objectType = type(DataTemplant.class, clazz);
        return gson.fromJson(json, objectType);
    }

    static DataTemplant commonFromJsonNoClass(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DataTemplant.class);
    }

    /**
     * Builds a runtime ParameterizedType. For example, type(DataTemplant.class,
     * HelpTopicBean.class) stands for DataTemplant<HelpTopicBean>, so Gson binds the type argument
     * to that class. The owner is null, as for a top-level class.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Returns null if parsing throws; no session id is read on this path.
     */
    public DataTempList<T> fromJsonList() {
        DataTempList<T> dataList = null;
        try {
            dataList = CommonListFromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public DataTemplant<T> fromJson() {
        DataTemplant<T> data = null;
        try {
            data = commonFromJson(json, cls);
            if (data != null) {
                if (!TextUtils.isEmpty(data.getSession_id())) {
                    NetUtils.sissionID = data.getSession_id();
                }
                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the typed parse threw or returned null. It parses against the raw class,
        // never touches the session id, and leaves null if this parse also throws.
        try {
            data = commonFromJsonNoClass(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
