/*
 * Pairs one article's data with its list of comments; both fields stay null until set, and the
 * getters return exactly the references stored.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailBean implements Serializable {
    private ArticleBean article_info;
    private List<ArticleCommentBean> comment_list;

    public ArticleBean getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleBean article_info) {
        this.article_info = article_info;
    }

    public List<ArticleCommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<ArticleCommentBean> comment_list) {
        this.comment_list = comment_list;
    }
}
