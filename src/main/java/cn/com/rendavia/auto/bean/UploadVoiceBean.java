package cn.com.rendavia.auto.bean;

/**
 * The answer to a voice upload: the same f_id and path as a picture upload.
 */
public class UploadVoiceBean extends UploadPicBean {
}
