/*
 * Forms a two-level tree: a titled group holds brands, and each brand holds a list of cars.
 * CarBrand is an inner class, so each brand keeps a hidden reference to the group that made it,
 * and serializing a brand writes that whole group too. Car is static and stands alone. Equality
 * goes by id, so contains(), indexOf() and hash sets match beans whose titles or logos differ.
 */
package cn.com.rendavia.auto.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CarAllBean implements Serializable {
    private String title;
    /**
     * Making a brand through carAll.new CarBrand() does not add it here; it must be put in this
     * list explicitly.
     */
    private List<CarBrand> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CarBrand> getList() {
        return list;
    }

    public void setList(List<CarBrand> list) {
        this.list = list;
    }

    /** Not static: JobInfoActivity makes one from a CarAllBean (carAll.new CarBrand()). */
    public class CarBrand implements Serializable {
        private int brand_id;
        private String title;
        private String logo;
        private List<Car> list;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<Car> getList() {
            return list;
        }

        public void setList(List<Car> list) {
            this.list = list;
        }

        /** The same brand: the brand picker checks the saved brands with contains(). */
        @Override
        public boolean equals(Object o) {
            // Example: brands with brand_id 7 but different titles, or made from two different
            // groups, are equal, since the enclosing group is never compared.
            return o instanceof CarBrand && ((CarBrand) o).brand_id == brand_id;
        }

        @Override
        public int hashCode() {
            // Changing brand_id while a brand sits in a HashSet loses it under its old hash.
            return brand_id;
        }
    }

    /**
     * Static, so a Car can exist and serialize without a group, which lets UserBean keep a plain
     * list of them.
     */
    public static class Car implements Serializable {
        private String model_id;
        private String title;
        private String series_id;
        private String manufacturer_id;
        private String logo;
        /**
         * Nothing here fills these two from a brand or type, so they stay null until set.
         */
        private String carTypeTitle;
        private String carBrandTitle;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getManufacturer_id() {
            return manufacturer_id;
        }

        public void setManufacturer_id(String manufacturer_id) {
            this.manufacturer_id = manufacturer_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCarTypeTitle() {
            return carTypeTitle;
        }

        public void setCarTypeTitle(String carTypeTitle) {
            this.carTypeTitle = carTypeTitle;
        }

        public String getCarBrandTitle() {
            return carBrandTitle;
        }

        public void setCarBrandTitle(String carBrandTitle) {
            this.carBrandTitle = carBrandTitle;
        }

        /** The same maker (and model): the car-maker picker checks the saved makers with contains(). */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Car)) {
                return false;
            }
            Car c = (Car) o;
            // Objects.equals treats two nulls as equal: cars with manufacturer_id "12" and a null
            // model_id match each other, but not one whose model_id is "5"; series_id, titles and
            // logos are ignored.
            return Objects.equals(manufacturer_id, c.manufacturer_id) && Objects.equals(model_id, c.model_id);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields as equals, nulls included, so equal cars always hash
            // alike.
            return Objects.hash(manufacturer_id, model_id);
        }
    }
}
