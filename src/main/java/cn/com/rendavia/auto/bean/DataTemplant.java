package cn.com.rendavia.auto.bean;

/**
 * The envelope of every backend answer, with one object as data.
 */
public class DataTemplant<T> {
    /**
     * Same members as DataTempList, except that data is one object rather than a list. A new
     * envelope member needs adding to both.
     */
    private int error_code;
    private String error_message;
    private String session_id;
    private int page;
    private int total_page;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the error members and data, so session_id and the paging never show in this
        // text. data prints through its own toString, or as "null".
        return "DataTemplant{error_code=" + error_code + ", error_message=" + error_message + ", data=" + data + "}";
    }
}
