/*
 * Gathers every section of one screen's data into a single Serializable object. Banner, chat and
 * news come as plain lists, while headlines, cases and experts each come wrapped in a small holder
 * whose only field is a data list. Video, refit and the ad are single objects. Every getter
 * returns the stored object itself, and null for a section never set. Serializing a MainBean
 * writes all its sections, so every element type it reaches must be serializable too.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MainBean implements Serializable {
    private List<BannerBean> banner;
    /**
     * Wrapped, unlike banner: the list sits one level down, so getHeadlines().getData() can fail
     * on either step when the wrapper or its list is null.
     */
    private HeadLines headlines;
    private Casus casus;
    private Expert expert;
    private Ad ad;
    /**
     * A single ArticleBean, as is refit, while chat and news are lists of the same type; changing
     * a section's shape changes the getter type every caller sees.
     */
    private ArticleBean video;
    private List<ArticleBean> chat;
    private ArticleBean refit;
    private List<ArticleBean> news;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public HeadLines getHeadlines() {
        return headlines;
    }

    public void setHeadlines(HeadLines headlines) {
        this.headlines = headlines;
    }

    public Casus getCasus() {
        return casus;
    }

    public void setCasus(Casus casus) {
        this.casus = casus;
    }

    public Expert getExpert() {
        return expert;
    }

    public void setExpert(Expert expert) {
        this.expert = expert;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public ArticleBean getVideo() {
        return video;
    }

    public void setVideo(ArticleBean video) {
        this.video = video;
    }

    public List<ArticleBean> getChat() {
        return chat;
    }

    public void setChat(List<ArticleBean> chat) {
        this.chat = chat;
    }

    public ArticleBean getRefit() {
        return refit;
    }

    public void setRefit(ArticleBean refit) {
        this.refit = refit;
    }

    public List<ArticleBean> getNews() {
        return news;
    }

    public void setNews(List<ArticleBean> news) {
        this.news = news;
    }

    /**
     * Static, so a holder can be made and serialized without an enclosing MainBean; the same holds
     * for the other nested classes below.
     */
    public static class HeadLines implements Serializable {
        private List<HeadLineBean> data;

        public List<HeadLineBean> getData() {
            return data;
        }

        public void setData(List<HeadLineBean> data) {
            this.data = data;
        }
    }

    public static class Casus implements Serializable {
        private List<ArticleBean> data;

        public List<ArticleBean> getData() {
            return data;
        }

        public void setData(List<ArticleBean> data) {
            this.data = data;
        }
    }

    public static class Expert implements Serializable {
        private List<Star> data;

        public List<Star> getData() {
            return data;
        }

        public void setData(List<Star> data) {
            this.data = data;
        }
    }

    /**
     * uid is an int and reads 0 when never set; position is a String here, unlike the int position
     * of UserBean.
     */
    public static class Star implements Serializable {
        private int uid;
        private String portrait;
        private String company_name;
        private String position;
        private String real_name;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }

    /**
     * url is kept as plain text that nothing here parses or checks; ad_id reads 0 until set.
     */
    public static class Ad implements Serializable {
        private String img;
        private String url;
        private int ad_id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }
    }
}
