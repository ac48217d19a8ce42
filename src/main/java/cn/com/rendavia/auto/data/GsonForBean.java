package cn.com.rendavia.auto.data;

import cn.com.rendavia.auto.utils.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Plain Gson conversions of beans and lists to and from JSON text (the search history is kept as
 * a JSON array of strings).
 */
public class GsonForBean {

	private static final Gson gson = new Gson();

	public static String gsonString(Object object) {
		return gson.toJson(object);
	}

	/**
	 * The list of cls that the JSON array holds; null when the text is not such an array.
	 */
	public static <T> List<T> gsonToList(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (RuntimeException e) {
			LogUtil.e(e);
			return null;
		}
	}
}
