/*
 * Process-wide holder for the chosen car brands, shared between screens; the getter and the setter
 * both replace null with a new empty list, so callers always get a list they can clear and fill.
 */
package cn.com.rendavia.auto.activity.common;

import cn.com.rendavia.auto.data.CarAllBean;

import java.util.ArrayList;
import java.util.List;

public class CarBrandSelect {
	private static List<CarAllBean.CarBrand> selectCarBrand = new ArrayList<>();

	public static List<CarAllBean.CarBrand> getSelectCarBrand() {
		if (selectCarBrand == null) {
			selectCarBrand = new ArrayList<>();
		}
		return selectCarBrand;
	}

	public static void setSelectCarBrand(List<CarAllBean.CarBrand> selectCarBrand) {
		CarBrandSelect.selectCarBrand = selectCarBrand == null ? new ArrayList<CarAllBean.CarBrand>() : selectCarBrand;
	}
}
