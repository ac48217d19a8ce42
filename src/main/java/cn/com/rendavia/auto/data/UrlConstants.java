/*
 * Holds the server endpoint addresses the app calls, each built as one fixed base address followed
 * by a route string. The base ends in a query string whose r parameter takes the route, so the
 * text appended after it is a hyphenated module/controller/action path rather than a file path.
 * Every field is a public static final String built only from literals, so Java treats each as a
 * compile-time constant: classes that read them embed the values and must be rebuilt when a value
 * here changes. There are no methods and no state beyond these constants.
 */
package cn.com.rendavia.auto.data;

/**
 * Has only static fields and Java's default public constructor, so an instance carries no state of
 * its own.
 */
public class UrlConstants {
	/**
	 * Every endpoint below is derived from this value by string concatenation, so changing the
	 * host or the query key here retargets all of them at once. For example, GARAGE_HOME_URL is
	 * this base followed by api-garage/default/home, which makes that path the value of r.
	 */
	public static final String BASE_URL = "http://service.example/index.php?r=";
	/**
	 * Ends with the same query key as BASE_URL, so a route appended to it forms a request of the
	 * same shape against a private-network host.
	 */
	public static final String LOCATION_BASE_URL = "http://192.168.1.222/rendavia/index.php?r=";

	/**
	 * Equal to BASE_URL with no route, so a caller must append a route before this names any
	 * action.
	 */
	public static final String NET_URL = BASE_URL;
	/**
	 * Option lookups; the equipment-services constant uses the business-services action, not an
	 * equipment-named one.
	 */
	public static final String GARAGE_SERVICES_URL = BASE_URL + "api-option/default/garage-services";
	public static final String GARAGE_EQUIPMENTS_URL = BASE_URL + "api-option/default/garage-equipments";
	public static final String EQUIPMENT_SERVICES_URL = BASE_URL + "api-option/default/business-services";
	public static final String GARAGE_HOME_URL = BASE_URL + "api-garage/default/home";
    /**
     * Explore lists: each route ends in /list under one controller per content kind, so these
     * paths differ only in their middle segment.
     */
    public static final String SEARCH_URL = BASE_URL+ "api-explore/search/list";
    public static final String CASUS_LIST_URL = BASE_URL+ "api-explore/casus/list";
    public static final String TRADE_LIST_URL = BASE_URL+ "api-explore/trade/list";
    public static final String REFIT_LIST_URL = BASE_URL+ "api-explore/refit/list";
    public static final String VIDEO_URL = BASE_URL+ "api-explore/video/list";
    public static final String TECHNOLOGY_URL = BASE_URL+ "api-explore/technology/list";
    public static final String OPERATE_LIST_URL = BASE_URL  + "api-explore/operate/list";
    public static final String CHAT_LIST_URL = BASE_URL  + "api-explore/chat/list";
	/**
	 * USER_COLLECT_URL is under the user module, while IS_COLLECT_URL goes to the article module's
	 * collect action; they are separate routes despite both concerning collecting.
	 */
	public static final String USER_COLLECT_URL = BASE_URL + "api-user/user/collect";
	public static final String IS_COLLECT_URL = BASE_URL + "api-article/default/collect";
	public static final String EXPLORE_BANNER_URL = BASE_URL + "api-explore/banner";


	/**
	 * These routes are a bare module name with no controller or action segment, unlike most routes
	 * here, so the r value is a single segment.
	 */
	public static final String MAIN_URL = BASE_URL + "api-index";
    public static final String VERSION_URL = BASE_URL + "api-version";
    public static final String LOGIN_URL = BASE_URL + "api-user/guest/login";
    /**
     * REGISTER_URL carries the signup action and SIGNUP_URL carries signup-send-captcha, so the
     * captcha request goes through SIGNUP_URL and the account submission through REGISTER_URL.
     */
    public static final String REGISTER_URL = BASE_URL + "api-user/guest/signup";
    public static final String SIGNUP_URL = BASE_URL + "api-user/guest/signup-send-captcha";
    /**
     * Password reset is split into routes labelled step-one and step-two, and PASS_SIGNUP_URL
     * holds its send-captcha route; keep the three consistent if the reset routes change.
     */
    public static final String FIND_PASS_ONE_URL = BASE_URL + "api-user/guest/reset-password-step-one";
    public static final String FIND_PASS_TWO_URL = BASE_URL + "api-user/guest/reset-password-step-two";
	public static final String PASS_SIGNUP_URL = BASE_URL + "api-user/guest/reset-password-send-captcha";

    /**
     * Like MAIN_URL, these are single-segment module routes with no action path.
     */
    public static final String PAY_URL = BASE_URL + "api-pay";
    public static final String JOB_URL = BASE_URL + "api-hr";

    /**
     * Hammer routes: detail, grade and the grade list and view actions come in garage and hammer
     * variants, told apart only by the suffix of the action name.
     */
    public static final String HAMMER_SEND_LIST_URL = BASE_URL + "api-hammer/default/list";
	public static final String HAMMER_DETAIL_FOR_GARAGE_URL = BASE_URL + "api-hammer/default/detail-for-garage";
    public static final String HAMMER_DETAIL_FOR_HAMMER_URL = BASE_URL + "api-hammer/default/detail-for-hammer";
    /**
     * Same string as HAMMER_DETAIL_FOR_HAMMER_URL, so both reach the detail-for-hammer action;
     * editing one constant does not change the other.
     */
    public static final String HAMMER_DETAIL_URL = BASE_URL + "api-hammer/default/detail-for-hammer";
    public static final String HAMMER_QUOTE_LIST_URL = BASE_URL + "api-hammer/default/quote-list";
    public static final String HAMMER_SHOW_URL = BASE_URL + "api-hammer/default/show";
	public static final String HAMMER_ADD_URL = BASE_URL + "api-hammer/default/add";
	/**
	 * Points to the unable action, not an action named cancel.
	 */
	public static final String HAMMER_CANCLE_URL = BASE_URL + "api-hammer/default/unable";
	public static final String HAMMER_QUOTE_URL = BASE_URL + "api-hammer/default/quote";
	public static final String HAMMER_GO_OFF_URL = BASE_URL + "api-hammer/default/go-off";
	public static final String HAMMER_IMG_ADD_URL = BASE_URL + "api-hammer/default/img";
    public static final String HAMMER_ARRIVE_URL = BASE_URL + "api-hammer/default/arrive";
    public static final String HAMMER_SELECT_URL = BASE_URL + "api-hammer/default/select-hammer";
    public static final String HAMMER_GRADE_FOR_GARAGE_URL = BASE_URL + "api-hammer/default/grade-for-garage";
    public static final String HAMMER_GRADE_FOR_HAMMER_URL = BASE_URL + "api-hammer/default/grade-for-hammer";
    /**
     * The list constants use the show-hammer and show-garage actions, while the view constants use
     * the grade-for-...-view actions, so list and view pairs are not interchangeable.
     */
    public static final String HAMMER_GRADE_HAMMER_LIST_URL = BASE_URL + "api-hammer/default/show-hammer";
    public static final String HAMMER_GRADE_HAMMER_VIEW_URL = BASE_URL + "api-hammer/default/grade-for-hammer-view";
    public static final String HAMMER_GRADE_GARAGE_LIST_URL = BASE_URL + "api-hammer/default/show-garage";
    public static final String HAMMER_GRADE_GARAGE_VIEW_URL = BASE_URL + "api-hammer/default/grade-for-garage-view";
    /**
     * These three sit under the user module's hammer-orders controller rather than the hammer
     * module, so edits to the hammer routes above leave them unchanged.
     */
    public static final String HAMMER_ORDERS_LIST_URL = BASE_URL + "api-user/hammer-orders/list";
    public static final String HAMMER_ORDERS_DETAIL_URL = BASE_URL + "api-user/hammer-orders/detail";
    public static final String HAMMER_ORDERS_QUOTE_LIST_URL = BASE_URL + "api-user/hammer-orders/my-quote-list";


    /**
     * Adding orders, uploading images, listing suppliers and categories, and the supplier home go
     * through the equipment module; the other equipment constants go through the user module's
     * equipment-orders controller.
     */
    public static final String EQUIPMENT_ORDERS_ADD_URL = BASE_URL + "api-equipment/orders/add";
	public static final String EQUIPMENT_ORDERS_LIST_URL = BASE_URL + "api-user/equipment-orders/list";
	public static final String EQUIPMENT_ORDERS_QUOTE_URL = BASE_URL + "api-user/equipment-orders/quote";
	public static final String EQUIPMENT_ORDERS_DETAIL_URL = BASE_URL + "api-user/equipment-orders/detail";
	public static final String EQUIPMENT_IMG_URL = BASE_URL + "api-equipment/orders/img";
    public static final String EQUIPMENT_ORDERS_RECEIVE_URL = BASE_URL + "api-user/equipment-orders/receive";
    public static final String EQUIPMENT_ORDERS_MY_QUOTE_URL = BASE_URL + "api-user/equipment-orders/my-quote";
	public static final String EQUIPMENT_ORDERS_SHOW_URL = BASE_URL + "api-user/equipment-orders/show";
	public static final String EQUIPMENT_MY_QUOTE_DETAIL_URL = BASE_URL + "api-user/equipment-orders/my-quote-detail";
	public static final String EQUIPMENT_ORDERS_DONE_URL = BASE_URL + "api-user/equipment-orders/done";
	public static final String EQUIPMENT_SUPPLIER_LIST_URL = BASE_URL + "api-equipment/orders/supplier";
	public static final String EQUIPMENT_CATEGORY_LIST_URL = BASE_URL + "api-equipment/category/list";
    public static final String EQUIPMENT_SUPPLIER_DETAIL_URL = BASE_URL + "api-equipment/default/home";


	public static final String MESSAGE_LIST_URL = BASE_URL + "api-user/message/list";
	public static final String MESSAGE_READ_URL = BASE_URL + "api-user/message/read";
	public static final String MESSAGE_DELETE_URL = BASE_URL + "api-user/message/delete";
	/**
	 * The unread count comes from the user controller, not the message controller used by the
	 * three routes above.
	 */
	public static final String MESSAGE_COUNT_URL = BASE_URL + "api-user/user/message-count";
	public static final String ORDERS_QUOTE_URL = BASE_URL + "api-user/purchase-orders/quote";
	public static final String ORDERS_DETAIL_URL = BASE_URL + "api-user/purchase-orders/detail";
	/**
	 * Same route as UPLOAD_IMG_URL, both reaching the purchase-orders img action.
	 */
	public static final String UPDATE_IMAGE_URL = BASE_URL + "api-user/purchase-orders/img";
	public static final String PUBLISH_URL = BASE_URL + "api-user/purchase-orders/publish";
	public static final String QUOTE_URL = BASE_URL + "api-user/purchase-orders/my-quote";
	public static final String PURCHASE_LIST_URL = BASE_URL + "api-user/purchase-orders/list";
	public static final String QUOTE_LIST_URL = BASE_URL + "api-user/purchase-orders/quote-list";
	/**
	 * Received purchase lists use the receive action, and finishing a quote uses the done action.
	 */
	public static final String RECEIVE_PURCHASE_LIST_URL = BASE_URL + "api-user/purchase-orders/receive";
	public static final String QUOTE_DETAIL_URL = BASE_URL + "api-user/purchase-orders/my-quote-detail";
	public static final String QUOTE_FINISH_URL = BASE_URL + "api-user/purchase-orders/done";
	public static final String UPLOAD_IMG_URL = BASE_URL + "api-user/purchase-orders/img";
	/**
	 * Voice uploads share the purchase-orders controller with the image upload, differing only in
	 * the action name.
	 */
	public static final String UPLOAD_VOICE_URL = BASE_URL + "api-user/purchase-orders/voice";

	public static final String GOODS_LIST_URL = BASE_URL + "api-goods/default/list";
	public static final String GOODS_DETAIL_URL = BASE_URL + "api-goods/default/detail";
	/**
	 * Collecting goods goes through the user module's collect controller, while listing, detail
	 * and ordering use the goods module.
	 */
	public static final String GOODS_COLLECT_URL = BASE_URL + "api-user/collect/goods";
	public static final String GOODS_ADD_URL = BASE_URL + "api-goods/orders/add";
	public static final String GOODS_ORDERS_LIST_URL = BASE_URL + "api-user/goods-orders/list";
	public static final String GOODS_ORDERS_DETAIL_URL = BASE_URL + "api-user/goods-orders/detail";

	/**
	 * All recruitment and resume routes live under the user module's hr controller, so they share
	 * one path prefix.
	 */
	public static final String RECRUIT_LIST_URL = BASE_URL + "api-user/hr/recruit-list";
	public static final String RECRUIT_DETAIL_URL = BASE_URL + "api-user/hr/recruit-detail";
	public static final String RECRUIT_DELIVER_URL = BASE_URL + "api-user/hr/deliver-resume";
	public static final String MY_RESUME_URL = BASE_URL + "api-user/hr/my-resume";
	/**
	 * Distinct from RECRUIT_MAP_GARAGE_URL: this uses garage-list-for-recruit, the other
	 * garage-recruit-list.
	 */
	public static final String RECRUIT_MAP_URL = BASE_URL + "api-user/hr/garage-list-for-recruit";
	public static final String SEND_RECRUIT_URL = BASE_URL + "api-user/hr/recruit";
	public static final String MY_RECRUIT_LIST_URL = BASE_URL + "api-user/hr/my-recruit-list";
	public static final String MY_RESUME_DELIVER_URL = BASE_URL + "api-user/hr/my-deliver-resume";
	public static final String RESUME_LIST_URL = BASE_URL + "api-user/hr/resume-list";
	public static final String RESUME_DETAIL_URL = BASE_URL + "api-user/hr/resume-detail";
	public static final String MY_RESUME_RECEIVE_URL = BASE_URL + "api-user/hr/my-receive-resume";
	public static final String SEND_RESUME_URL = BASE_URL + "api-user/hr/resume";
	public static final String REFRESH_RESUME_URL = BASE_URL + "api-user/hr/resume-refresh";
	public static final String RECRUIT_MAP_GARAGE_URL = BASE_URL + "api-user/hr/garage-recruit-list";

	/**
	 * Despite its name, this route is the collect controller's garage action, alongside the resume
	 * and recruit collect routes below.
	 */
	public static final String COLLEGE_GARAGE_URL = BASE_URL	+ "api-user/collect/garage";
	public static final String COLLECT_URL = BASE_URL	+ "api-user/collect/article";
	public static final String LOGOUT_URL = BASE_URL	+ "api-user/user/logout";
	public static final String COLLECT_RESUME_URL = BASE_URL	+ "api-user/collect/resume";
	public static final String COLLECT_RECRUIT_URL = BASE_URL	+ "api-user/collect/recruit";
	/**
	 * Balance, records, detail, withdraw and recharge all share the user module's money
	 * controller; the balance route has no action segment.
	 */
	public static final String MY_MONEY_URL = BASE_URL	+ "api-user/money";
	public static final String MY_MONEY_RECORD_URL = BASE_URL	+ "api-user/money/record";
	public static final String MY_MONEY_DETAIL_URL = BASE_URL	+ "api-user/money/detail";
	public static final String MONEY_WITHDRAW_URL = BASE_URL	+ "api-user/money/withdraw";
    public static final String MONEY_RECHARGE_URL = BASE_URL	+ "api-user/money/recharge";
    public static final String UPLOAD_PORTRAIT_URL = BASE_URL	+ "api-user/user/portrait";
    /**
     * Parts brand, module, parts, car model and supplier lookups reuse the purchase-orders
     * controller rather than a separate catalogue route.
     */
    public static final String PARTS_BRAND_URL = BASE_URL	+ "api-user/purchase-orders/parts-brand";
    public static final String MODULE_URL = BASE_URL	+ "api-user/purchase-orders/module";;
    public static final String MODULE_PARTS_URL = BASE_URL	+ "api-user/purchase-orders/parts";
    public static final String CAR_MODEL_URL = BASE_URL	+ "api-user/purchase-orders/car-model";
    /**
     * Ends in default/home like GARAGE_HOME_URL and EQUIPMENT_SUPPLIER_DETAIL_URL, but under the
     * fittings module.
     */
    public static final String PARTS_SUPPLIER_DETAIL_URL = BASE_URL + "api-fittings/default/home";
    public static final String SUPPLIER_LIST_URL = BASE_URL	+ "api-user/purchase-orders/supplier";
	public static final String EDIT_USER_INFO_URL = BASE_URL	+ "api-user/user/info";
	public static final String USER_PASSWORD_URL = BASE_URL	+ "api-user/user/password";
	/**
	 * Adding an address, setting the default and listing all share the user module's address
	 * controller.
	 */
	public static final String ADDRESS_ADD_URL = BASE_URL	+ "api-user/address/add";
	public static final String ADDRESS_DEFAULT_URL = BASE_URL + "api-user/address/default";
	public static final String ADDRESS_LIST_URL = BASE_URL + "api-user/address/list";
	/**
	 * Licence, photos and the garage application go to the user controller, not to a garage
	 * module.
	 */
	public static final String GARAGE_LICENSE_URL = BASE_URL	+ "api-user/user/garage-license";
	public static final String GARAGE_PHOTOS_URL = BASE_URL	+ "api-user/user/garage-photos";
	public static final String GARAGE_APPLY_URL = BASE_URL	+ "api-user/user/apply-garage";

	public static final String FEEDBACK_URL = BASE_URL	+ "api-feedback/default/add";

    /**
     * Training lists, each ending in /list under a controller for schools, courses, lecturers or
     * organizations.
     */
    public static final String SCHOOL_URL = BASE_URL	+ "api-train/school/list";
    public static final String COURSE_URL = BASE_URL	+ "api-train/course/list";
    public static final String LECTURER_LIST_URL = BASE_URL	+ "api-train/lecturer/list";
    public static final String ORGANIZATION_URL = BASE_URL	+ "api-train/organization/list";

	/**
	 * The circle constants map to the forum module; liking uses the praise action.
	 */
	public static final String CIRCLE_LIST_URL = BASE_URL + "api-forum/default/list";
	public static final String CIRCLE_LIKE_URL = BASE_URL + "api-forum/default/praise";
	public static final String CIRCLE_ADD_URL = BASE_URL + "api-forum/default/add";
	public static final String COMMENT_ADD_URL = BASE_URL + "api-forum/comment/add";
	/**
	 * Comment images go to the forum default controller's img action, not to the comment
	 * controller that COMMENT_ADD_URL uses.
	 */
	public static final String COMMENT_ADD_IMG_URL = BASE_URL + "api-forum/default/img";
	public static final String CIRCLE_DETAIL_URL = BASE_URL + "api-forum/default/detail";
	public static final String CIRCLE_MY_SEND = BASE_URL + "api-forum/default/myself-list";

	/**
	 * The listen constants map to the course module, except the published and joined lists, which
	 * are under the user module's course controller.
	 */
	public static final String LISTEN_LIST_URL = BASE_URL + "api-course/default/list";
	public static final String LISTEN_COURSE_CHANNEL_URL = BASE_URL + "api-course/default/classify";
	public static final String LISTEN_MY_SEND = BASE_URL + "api-user/course/my-publish-list";
	public static final String LISTEN_MY_JOIN = BASE_URL + "api-user/course/my-join-list";
	public static final String LISTEN_DETAIL_URL = BASE_URL + "api-course/default/detail";
	/**
	 * Course ordering uses the course module's orders controller, while adding images and courses
	 * uses its default controller.
	 */
	public static final String LISTEN_ORDERS_ADD_SEND = BASE_URL + "api-course/orders/add";
	public static final String LISTEN_IMG_ADD_URL = BASE_URL + "api-course/default/img";
	public static final String LISTEN_COURSE_ADD = BASE_URL + "api-course/default/add";



	/**
	 * Expert constants map to the specialist module; EXPERT_LIST_URL_OLD below instead targets the
	 * expert module.
	 */
	public static final String EXPERT_LIST_URL = BASE_URL + "api-specialist/default/list";
	public static final String EXPERT_LIST_URL_OLD = BASE_URL + "api-expert/default/list";
	public static final String EXPERT_TOPIC_LIST_URL = BASE_URL + "api-specialist/topic/list";
	public static final String EXPERT_ADD_TOPIC = BASE_URL + "api-specialist/topic/add";
	public static final String EXPERT_LISTEN_ADD_TOPIC = BASE_URL + "api-specialist/listen/add";
    public static final String EXPERT_DETAIL_URL = BASE_URL + "api-specialist/default/detail";
	public static final String EXPERT_DETAIL_LISTEN_URL = BASE_URL + "api-specialist/topic/detail";
	public static final String EXPERT_SEND_IMG = BASE_URL + "api-specialist/topic/img";
	public static final String EXPERT_UPLOAD_HEAD_IMG = BASE_URL + "api-specialist/default/photo";
	public static final String EXPERT_APPLY_ANDROID_URL = BASE_URL + "api-specialist/default/apply-android";
	/**
	 * Received-topic detail and the received-topic list use the user controller rather than the
	 * specialist module.
	 */
	public static final String EXPERT_RECEIVE_TOPIC_DETAIL = BASE_URL + "api-user/user/receive-topic-detail";
	/**
	 * Same string as EXPERT_COLLECT_LIST_URL, so adding and listing collected experts reach one
	 * action; EXPERT_HAS_COLLECT_URL is the separate specialist route.
	 */
	public static final String EXPERT_COLLECT_ADD_URL = BASE_URL + "api-user/collect/expert";
	public static final String EXPERT_HAS_COLLECT_URL = BASE_URL + "api-specialist/default/collect";
	public static final String EXPERT_COLLECT_LIST_URL = BASE_URL + "api-user/collect/expert";
	public static final String EXPERT_UPLOAD_ID_CARD_PHOTO_IMG = BASE_URL + "api-specialist/default/id-card-photo";
    public static final String EXPERT_RECEIVE_QUESTION_URL = BASE_URL + "api-user/user/receive-topic-list";
    public static final String EXPERT_SEARCH_TOPIC = BASE_URL + "api-specialist/default/search";
    public static final String EXPERT_MY_SEND = BASE_URL + "api-specialist/topic/myself-list";
    /**
     * Topic search uses the specialist default controller, while the self-list and update use the
     * topic controller.
     */
    public static final String UPDATE_TOPIC_URL = BASE_URL + "api-specialist/topic/update";
}
