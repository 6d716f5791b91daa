/*
 * Constants shared by the Retrofit service interfaces: header strings that choose a target host
 * through BaseUrlInterceptor, the host URLs it switches to, and endpoint paths. Paths without a
 * leading slash are appended to the Retrofit base URL, while those starting with a slash resolve
 * from the host root. Entries holding %s are templates to fill with String.format before use, and
 * a few are full absolute URLs that Retrofit uses as given.
 */
package com.altemex.kar.base;

import com.altemex.kar.client.KarConstants;

public class RetrofitUrls {

    public static final String subsystemId = "7";
    /**
     * Not final, so it can be reassigned; RetrofitManager reads KarConstants.SERVER_DOMAIN itself,
     * so changing this field does not move the Retrofit base URL.
     */
    public static String SERVER_DOMAIN = KarConstants.SERVER_DOMAIN;
    public static final String SERVER_VOICE = "base_url:voice";
    /**
     * Ends in a slash so HttpUrl.parse accepts it; the interceptor takes only its scheme, host and
     * port.
     */
    public static final String SERVER_VOICE_URL = KarConstants.SERVER_HOST + "/";
    //==========上海=========
    public static final String SERVER_VOICE_SH = "base_url:voicesh";
    /**
     * The voice, Shanghai, Beijing and Guangzhou URLs are all built from KarConstants.SERVER_HOST,
     * so each regional header reaches the same host and only the path-segment removal applies.
     */
    public static final String SERVER_VOICE_URL_SH = KarConstants.SERVER_HOST + "/";
    //==========北京=========
    public static final String SERVER_VOICE_BJ = "base_url:voicebj";
    public static final String SERVER_VOICE_URL_BJ = KarConstants.SERVER_HOST + "/";
    //=========广州=========
    public static final String SERVER_VOICE_GZ = "base_url:voicegz";
    public static final String SERVER_VOICE_URL_GZ = KarConstants.SERVER_HOST + "/";
    /**
     * The value account sends the request to KarConstants.ACCOUNT_SERVER_DOMAIN, and chat below to
     * KarConstants.CHAT_SERVER_DOMAIN, both dropping the first path segment.
     */
    public static final String SERVER_ACCOUNT = "base_url:account";
    public static final String SERVER_CHAT = "base_url:chat";//聊天服务器
    /**
     * ==========资源服务器==========
     */

    public static final String DOMAIN_GET_CATEGORYS = "v1/content/xmly/categorys";//获取资源分类
    /**
     * Relative, so it is appended after the base URL's trailing slash; a base_url header on the
     * calling method only swaps the host.
     */
    public static final String DOMAIN_GET_ALBUMS = "v1/content/xmly/albums";
    public static final String DOMAIN_GET_HOTWORD = "v2/hotword/findTop";
    /**
     * Holds the same string as URL_SEARCH_V2 further down, so both constants reach one endpoint.
     */
    public static final String DOMAIN_SEARCH_CONTENT = "v2/content/search";//关键词搜索


    public static final String DOMIAN_GET_BOOKS = "v2/content/gl/books";

    public static final String DOMIAN_GET_DEFAULTINFO = "v2/content/gl/defaultInfo";

    /**
     * Relative like its neighbours; its host depends on any base_url header on the calling method.
     */
    public static final String SERVER_NOICE_CHECK = "eval/opus";

    /**
     * 云信
     */
    public static final String DOMAIN_LOGIN_YUNXIN = "/csc/v1/im/user/assign/app";
    public static final String URL_QUERY_CHILD_INFO_ONE = "v1/child/query/one";

    /*--------------------
	 * AppstoreApi
	 --------------------*/
    public static final String URL_OTA = KarConstants.SERVER_HOST + "/rest/v1/data/check_update";
    /**
     * Unlike URL_OTA above, an absolute URL on KarConstants.SERVER_HOST that ignores the base URL,
     * this and the following entries are relative.
     */
    public static final String URL_GET_UDID_INFO_NEW = "v1/user/login/getdi";//根据udid和key
    public static final String URL_GET_VERICODE = "rest/v2/phone/send_phone_code";      // 获取短信验证码
    public static final String URL_REGEIST_ACCOUNT = "rest/v2/phone/register_user";     // 注册账号
    public static final String URL_CHECK_ACCOUNT = "rest/v2/user/is_user_exist";        // 检测账号是否存在
    public static final String URL_RESET_PASSWD = "rest/v2/phone/reset_pwd";            // 重置密码
    public static final String URL_LOGIN_ACCOUNT = "rest/v2/user/login";                // 登录账号
    public static final String URL_THIRD_PARTY_LOGIN = "rest/v2/third_party/login";     //第三方登录接口
    public static final String URL_LOGOUT = "rest/v2/user/logout";                      // 登出账号
    public static final String URL_CHILD_LOGIN = "v1/child/login";        // 儿童登录账号
    public static final String URL_CHILD_LOGOUT = "v1/child/logout";
    public static final String URL_LOGINOUT = " /rest/v1/user/logout";
    public static final String URL_GET_ACCESS_TOKEN = "rest/v2/token/get_access_token";          // 获取access token
    public static final String URL_REFRESH_ACCESS_TOKEN = "rest/v2/token/refresh_access_token";  // 刷新access token

    /**
     * Differs from URL_UPDATE_USER_AVATAR below only by its v1/ prefix.
     */
    public static final String URL_UPDATE_COVER = "v1/user/login/avatar";               // 更新用户头像



    /*--------------------
     * Api
	 --------------------*/
    public static final String URL_GET_USER_INFO = "user/login/getui";                  // 获取用户详细信息
    public static final String URL_GET_KAR = "user/login/getka";                        // 获取Karid
    public static final String URL_UPDATE_DEVICE_INFO = "user/login/updatedi";          // 更新设备信息
    public static final String URL_UPDATE_USER_INFO = "user/login/updateui";            // 更新用户信息
    public static final String URL_UPDATE_USER_AVATAR = "user/login/avatar";            // 更新用户头像




    /*--------------------
    * 儿童模式
    --------------------*/

    public static final String URL_ADD_CHILD = "v1/child/add";
    public static final String URL_DELETE_CHILD = "v1/child/delete";
    /**
     * URL_QUERY_CHILD_INFO_ONE above is this query path with /one appended.
     */
    public static final String URL_QUERY_CHILD_INFO = "v1/child/query";
    public static final String URL_QUERY_CHILD_TAG = "v1/child/tag/query";
    public static final String URL_UPDATE_CHILD_INFO = "v1/child/update";


    //服务器获取时间戳
    public static final String URL_GET_SERVER_TIMESTAMP = "timestamp.jsp";
    // 有声成长 家长发送消息
    public static final String URL_GET_INTERACTIONS_REPORT_LIST = "v1/notifications/pages/get";
    public static final String URL_GET_INTERACTIONS_REPORT_UNREAD_COUNT = "v1/notifications/unread/count";
    public static final String URL_GET_INTERACTIONS_REPORT_DETAIL = "v1/stats/interactions/report";
    public static final String URL_UPDATE_INTERACTIONS_REPORT_STATUS = "v1/notifications/read/set";
    /**
     * The leading slash makes Retrofit resolve this from the host root, discarding any path in the
     * base URL, unlike its relative neighbours.
     */
    public static final String URL_QUERY_BOOK_DETAIL_CONTENT = "/v1/notifications/text/record/query";

    public static final String URL_MATERIAL_VERSION = "v1/content/gl/materialVersion";//教材版本
    public static final String URL_MATERIAL_CATELOG = "v1/content/gl/materialCatelog";//教材目录
    public static final String URL_MATERIAL_SMESTER = "v1/content/gl/materialSemester";//教材学期
    public static final String URL_INIT_METRIAL_MENU = "v1/content/gl/initMaterialMenu";//初始化教材目录
    /**
     * Ends in a slash, so text appended to it forms a further path segment below tips.
     */
    public static final String URL_HELP = "page/user/tips/";
    public static final String URL_SEARCH_USER = "user/search";
    /**
     * Five %s slots filled in order by String.format as t, ka, offset, startTime and udidList; for
     * example the arguments a, b, 0, 100 and u1 give
     * user/query/moment?t=a&ka=b&offset=0&startTime=100&udidList=u1, with values inserted
     * unencoded.
     */
    public static final String URL_INTERACT = "user/query/moment?t=%s&ka=%s&offset=%s&startTime=%s&udidList=%s";
    /**
     * Same moment path under v1 with no query template.
     */
    public static final String URL_INTERACT_NEW = "v1/user/query/moment";


    public static final String URL_JUMP_TO_PLAY = "v2/tb/playlist/jumpTo";
    public static final String URL_BIND_DEVICE_FOR_GROUP = "user/bindByDeviceInfo";
    public static final String URL_GET_DEVICE_INFO = "v1/user/qbind";
    public static final String URL_UPDATE_DEVICE_COVER = "user/login/deviceAvatar";
    /**
     * Two slots, filled with accessTk then udid.
     */
    public static final String URL_QUERY_KAR = "user/login/queryka?accessTk=%s&udid=%s";    // 查询Karid

    //设备状态查询
    public static final String URL_DEVICE_STATUS = "user/login/qDeviceStatus?tk=%s&appKey=%s&udid=%s";
    /**
     * The templated entry above takes tk, appKey and udid in that order; this v1 path has no
     * placeholders.
     */
    public static final String URL_DEVICE_STATUS_NEW = "v1/user/login/qDeviceStatus";
    public static final String URL_STORY_QUERY_ALBUM = "tb/queryAlbum";
    public static final String URL_STORY_QUERY_SF = "tb/querySF?album=%s";
    /**
     * Two slots: album first, then subfolder; URL_STORY_QUERY_SF above takes album alone.
     */
    public static final String URL_STORY_QUERY_FL = "tb/queryFL?album=%s&subfolder=%s";

    /**
     * Four slots in the order karAccount, udid, fid, dAppkey; URL_CP_NEW repeats them and adds
     * albumId and plType, so it needs six format arguments.
     */
    public static final String URL_CP = "v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s";
    public static final String URL_CP_NEW = "v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s";
    /**
     * The v2 and v3 forms are the same tb/cp path without a template.
     */
    public static final String URL_CP_NEW_V2 = "v2/tb/cp";
    public static final String URL_CP_NEW_V3 = "v3/tb/cp";
    /**
     * v1
     */
    public static final String URL_SEARCH_KAR_ALARMLIST_BY_UDID = "v1/alarmClock/query";
    public static final String URL_ADD_KAR_ALARM_BY_UDID = "v1/alarmClock/add";
    public static final String URL_DELETE_KAR_ALARM_BY_UDID = "v1/alarmClock/delete";
    public static final String URL_EDIT_KAR_ALARM_BY_UDID = "v1/alarmClock/edit";
    /**
     * Unlike the alarmClock paths around it, this one has no v1 prefix.
     */
    public static final String URL_SEARCH_KAR_BY_UDID = "user/get_kar_accounts_by_udid";
    public static final String URL_RING_LIST_BY_UDID = "v1/alarmClock/getRingList";

    /**
     * v1  设备时间
     */
    public static final String URL_DEIVCE_TIME_ADD = "v1/task/_create";
    /**
     * Create, update and delete add _create, _update and _delete to v1/task, while the query uses
     * the bare path.
     */
    public static final String URL_DEIVCE_TIME_QUERY = "v1/task";
    public static final String URL_DEIVCE_TIME_UPDATE = "v1/task/_update";
    public static final String URL_DEIVCE_TIME_DELETE = "v1/task/_delete";

    //搜索
    public static final String URL_SEARCH_V2 = "v2/content/search";
    //kar搜索
    public static final String URL_AUDIO_V2 = "v3/content/queryAlbumContent";
    public static final String URL_GET_AUDITION_INFO = "v1/pronounce/queryComposeAudioParam";
    public static final String URL_GET_AUDITION_STREAM = "v1/pronounce/queryTrainingTextUrl";
    public static final String URL_GET_PRON_LIST_NEW = "v2/pronounce/getPronPersonList";
    public static final String URL_SET_PRON_LIST = "v1/pronounce/setPronPerson";
    public static final String URL_UPDATE_PRON = "v1/pronounce/updatePronPerson";//更新发音人
    /**
     * The rest/v1/group entries share one prefix and differ only in the last segment.
     */
    public static final String URL_CREATE_GROUP = "rest/v1/group/create_group";
    public static final String URL_QUERY_DEVICE = "rest/v1/group/query_device";
    public static final String URL_ADD_DEVICE = "rest/v1/group/add_device";
    public static final String URL_DEL_DEVICE = "rest/v1/group/del_device";
    public static final String URL_DEL_GROUP = "rest/v1/group/del_group";
    public static final String URL_SEND_MSG = "rest/v1/group/send_msg";

    //桌面服务重构
    public static final String URL_GET_HISTORY_LIST = "v2/tb/playlist/query";
    /**
     * The v2 counterpart of URL_MEDIA_RESOURCE below, which uses the same getAudioById path under
     * v1.
     */
    public static final String URL_GET_AUDIO_URL = "v2/audio/getAudioById";

    /**
     * m6b
     * 重构
     */
    public static final String URL_UBIND_DEVICE = "user/unbind";//解绑音响
    public static final String URL_DIRECT_BIND = "user/direct_bind";//直接绑定
    public static final String URL_DIRECT_UBIND = "user/direct_unbind";//直接解绑
    /**
     * The v1/deviceAuth entries sit beside unversioned user paths; both styles resolve against the
     * same base URL.
     */
    public static final String URL_GET_USER_INFO_BY_UDID = "v1/deviceAuth/qbindList";//查询当前可以绑定的用户
    public static final String URL_ADMIN_UNBIND = "v1/deviceAuth/unbindDevice";//设备管理员删除已绑定的用户或向所有用户发送自己解绑

    /**
     * 媒体资源--公共接口
     */
    public static final String URL_MEDIA_RESOURCE = "v1/audio/getAudioById";//根据id直接播放单条资源
    public static final String URL_QUERY_DATA_SOURCE = "v1/dataSource/query";//查询数据来源


    /**
     * 口袋故事
     */
    public static final String URL_KOUDAIGUSHI_TIKET = "v1/pocket/ticket";


    /**
     * 获取精选栏目
     */
    public static final String URL_QUERY_HOME_PAGE = "v3/content/querySections";

    public static final String URL_QUERY_TAG_LIST = "v3/content/queryTagList";

     //限时收费
    public static final String URL_GET_PLAY_RANK = "v1/content/hitParade";//v1接口 随余请求
    public static final String URL_ALBUM_CONTENT = "album/albumDetail";//v1
    public static final String URL_ALBUM_CONTENT_REQUEST = "contentPay/buyAsMember";//v1
    public static final String URL_ALBUM_CONTENT_ALREADYBUY = "contentPay/paidAlbumList";//v1

    /**===========tts===start=========**/
    public static final String URL_QUERY_RESOURCE_TEXT = "v1/ttsRealTimeCustom/queryResourceText";//查询资源文本
    /**
     * Every path in this block shares the v1/ttsRealTimeCustom prefix.
     */
    public static final String URL_UPLOAD_AUDIO_RESOURCE = "v1/ttsRealTimeCustom/uploadTTSResuorce";//上传资源
    public static final String URL_QUERY_CTTS_RESOURCE_STATUS = "v1/ttsRealTimeCustom/queryResourceStatus";//查询资源状态
    public static final String URL_START_TTS_TASK = "v1/ttsRealTimeCustom/startTask";//启动任务
    public static final String URL_QUERY_TTS_TASK_STATUS = "v1/ttsRealTimeCustom/queryTaskStatus";//查询任务状态
    public static final String URL_CREATE_TTS_TASK = "v1/ttsRealTimeCustom/addTask";//创建任务
    public static final String URL_DELETE_TTS_PLAYER = "v1/ttsRealTimeCustom/delTrainingModelCode";//删除发音人
    public static final String URL_CANCEL_TTS_TASK = "v1/ttsRealTimeCustom/cancelTask";//取消任务
    /**===========tts===end=========**/

    /**
     * 绑定亲情账号
     */
    public static final String URL_BIND_PASSPORT = "v1/user/bindLimitedKey";
    /**
     * These deviceRole paths carry no version prefix, unlike URL_BIND_PASSPORT above.
     */
    public static final String URL_REQUEST_DEVICE_MANAGER = "deviceRole/verifyCheckCode";
    public static final String URL_IS_DEVICE_MANAGER = "deviceRole/getRole";

    /**
     * 产品功能相关
     */
    public static final String URL_QUERY_VERSION_LIST = "v1/app/version/query/all";//查询所有支持的app版本列表
    public static final String URL_QUERY_VERSION_UPDATE = "v1/app/version/query/specific";//查询制定app版本的最新版本内容
    public static final String URL_QUERY_FUNCTION_LIST = "v1/user/help/query/all";//获取功能列表
    public static final String URL_QUERY_FUNCTION_DETAIL = "v1/user/help/query/specific";//获取制定功能的使用方法
    public static final String URL_USER_FEEDBACK = "v1/user/feedback";//用户意见反馈
    public static final String URL_GET_UDID_STATUS_NEW = "v2/user/login/showDeviceInfo";//查询绑定设备的sceneCode,scenarioCode：
    public static final String URL_USER_AUDIO_URL = "v1/user/request/audio/query";//获取固定音频资源
    public static final String URL_SET_SLEEP_TIME = "v1/deviceMgr/setSleepIdleTime";//设置休眠时间

    /*--------------------
* 我的喜欢
	--------------------*/
    public static final String URL_OPERATE_MUSIC = "inter/player";
    /**
     * Music and folder entries share action names and differ only in version: v2 and v3 for add,
     * v1 and v2 for delete.
     */
    public static final String URL_ADD_FAVORITE = "v2/favo/add";//增加音乐到文件夹
    public static final String URL_ADD_FAVORITE_FOLDER = "v3/favo/add";//增加文件夹
    public static final String URL_DELETE_FAVORITE = "v1/favo/delete";//删除音乐到文件夹
    public static final String URL_DELETE_FAVORITE_FOLDER = "v2/favo/delete";//删除文件夹
    public static final String URL_QUERY_FAVORITE = "v1/favo/folder/query";//查询收藏文件夹
    public static final String URL_COLLECTION_FOLDER = "v3/favo/query";//查找收藏的文件夹
    /**
     * Holds the same string as URL_QUERY_COLLECTION_V2 on the next line, so both reach
     * v2/favo/query.
     */
    public static final String URL_COLLECTION = "v2/favo/query";//查找收藏的音乐
    public static final String URL_QUERY_COLLECTION_V2 = "v2/favo/query";//查找收藏的音乐V2
    public static final String URL_MOVE_MUSIC = "v1/favo/move";//移动文件夹内容

    public static final String URL_QUERY_COLLECTION = "v1/favo/query/one";//查询是否已经收藏
    /**
     * The v2 form of URL_QUERY_COLLECTION above, same favo/query/one path.
     */
    public static final String URL_QUERY_COLLECTION_STATUS = "v2/favo/query/one";//查询是否已经收藏

    public static final String URL_QUERY_FEATURE = "v1/device/query";//查询设备功能
    public static final String URL_DEVICE_UPDATE = "v1/device/update";//更新设备配置
    /*--------------------
         我的播放歌曲列表
          --------------------*/
    public static final String URL_GET_MUSIC_LIST = "v1/tb/playlist/query";
    /**
     * These share the v1/tb/playlist prefix with URL_GET_MUSIC_LIST; URL_GET_HISTORY_LIST earlier
     * is that query path under v2.
     */
    public static final String URL_REPLACE_MUSIC_BY_INDEX = "v1/tb/playlist/replace";
    public static final String URL_APPEND_MUSIC_BY_INDEX = "v1/tb/playlist/append";
    public static final String URL_CLEAR_MUSIC_LIST = "v1/tb/playlist/clear";
    public static final String URL_DELETE_MUSIC_BY_INDEX = "v1/tb/playlist/delete";
    public static final String URL_GET_MUSIC_LIST_BY_TYPE = "v1/tb/playlist/qcpl";
    /**
     * The v2 form of the qcpl path on the line above.
     */
    public static final String URL_GET_MUSIC_LIST_BY_TYPE_NEW = "v2/tb/playlist/qcpl";
    /**
     * 搜索历史
     */
    public static final String URL_RECENT_SEARCH = "v1/content/search/query";//点击获取最近搜索
    /**
     * URL_SEARCH_V2 earlier is this path under v2.
     */
    public static final String URL_SEARCH = "v1/content/search";//点击搜索按钮
    public static final String URL_DELETE_RECENT_SEARCH = "v1/content/search/delete";//删除最近搜索的某一条
    /**
     * DOMAIN_GET_HOTWORD near the top is this hot-word path under v2.
     */
    public static final String URL_HOT_WORD = "v1/hotword/findTop";//热词
    /**
     * 转发命令
     */
    public static final String URL_TRANSFER_ORDER = "v1/custCMD/toDevice";


}
