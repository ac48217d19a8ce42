package cn.com.rendavia.auto.data;

public class ConstantsValues {

	/**
	 * Each pair mirrors a 0/1 int from the server; HAS_BUY 1 means learned and FREE 1 means free.
	 */
	public static final int HAS_END = 1; //促销活动是否结束 0未结束 1已结束
	public static final int NOT_END = 0;

	public static final int HAS_ENABLE = 1; //店铺是否有效 0无效 1有效
	public static final int NOT_ENABLE= 0;

	public static final int HAS_BUY = 1; //课程是否有效 0未学习 1已学习
	public static final int NOT_BUY = 0;

	public static final int ROLE_WORKER = 0; //角色 0师傅 1 配件商、商家、汽服、技校等 2 汽车 3杂志、咨询平台等
	public static final int ROLE_FACTORY = 1;
	public static final int ROLE_SHOP = 2;
	public static final int ROLE_EQUIPMENT = 3;

	public static final int FREE = 1; //是否免费1免费 0收费
	public static final int NOT_FREE = 0;


	public static final int HAS_READ = 1; //课程是否可以阅读0不可以 1可以
	public static final int NOT_READ = 0;
}
