package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * An entry of ItemUserInfo's brandList; nothing reads its members in this version.
 */
public class ItemBean implements Serializable {
}
