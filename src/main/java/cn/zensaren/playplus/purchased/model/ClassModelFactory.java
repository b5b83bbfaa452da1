/*
 * Wraps the app's HTTP API calls for courses, works, comments, messages and account data behind
 * one shared instance. Each method builds its request parameters and sends them either through a
 * fresh Novate client rooted at Urls.BaseUrl or, for audio uploads, as a multipart form on a
 * background thread, then turns the JSON reply into beans for an OnResultListener. Most methods
 * add appid 2, the stored token and, when UserUtil returns a user, that user's id. Replies carry
 * an integer code where 0 means success, plus a message and usually a data field, parsed either
 * with Gson into BaseData wrappers or by hand with org.json. On a non-zero code, methods variously
 * show a toast, call onSuccess with the code and message, or call onFailure, so callers must check
 * the result code before casting the result. Every method reads the static context stored by
 * getInstance, so the most recent getInstance call decides the context for all later requests.
 */
package cn.zensaren.playplus.purchased.model;

import android.content.Context;

import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.home.bean.ChildrenSongBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;
import cn.zensaren.playplus.home.bean.Version;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.mine.bean.DailyBean;
import cn.zensaren.playplus.mine.bean.MsgCommentBean;
import cn.zensaren.playplus.mine.bean.MsgNotifyBean;
import cn.zensaren.playplus.mine.bean.MsgNumBean;
import cn.zensaren.playplus.mine.bean.MsgZanBean;
import cn.zensaren.playplus.mine.bean.PayNumBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.ComposeDetailBean;
import cn.zensaren.playplus.purchased.bean.ComposeResultBean;
import cn.zensaren.playplus.purchased.bean.CourseData;
import cn.zensaren.playplus.purchased.bean.ImgWorkDetailBean;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.purchased.bean.OrderInfoBean;
import cn.zensaren.playplus.purchased.bean.PlayBean;
import cn.zensaren.playplus.purchased.bean.ReadComposeBean;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.bean.WorkCourseBean;
import cn.zensaren.playplus.purchased.bean.WorkDetailBean;
import cn.zensaren.playplus.purchased.bean.WorksBean;
import cn.zensaren.playplus.purchased.bean.WorksDetail;
import cn.zensaren.playplus.purchased.bean.WorksSort;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.HttpClientUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Novate;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance fields. Its only state is the static singleton reference and the
 * static context, so every request in flight shares whichever context was stored last, and two
 * screens using the factory at once also share that one context for toasts, user lookups and
 * Novate builders.
 */
public class ClassModelFactory {
    /**
     * Lazily created shared instance. It is null until the first getInstance call and is never
     * reset afterwards within this class.
     */
    private static ClassModelFactory factory;
    /**
     * Context used by every Novate builder, subscriber, toast and UserUtil lookup below. It is
     * public and static, and each getInstance call overwrites it, so it holds the context from the
     * latest call rather than one per caller.
     */
    public static Context mContext;

    /**
     * Returns the shared factory and records the given context for all later requests. The null
     * check inside the class lock means the instance is created at most once. The context, by
     * contrast, is assigned on every call and outside the lock, so a call made from a second
     * screen also switches the context that later requests from the first screen will use.
     */
    public static ClassModelFactory getInstance(Context context) {
        if (factory == null) {
            synchronized (ClassModelFactory.class) {
                if (factory == null) {
                    factory = new ClassModelFactory();
                }
            }
        }
        // This assignment runs on every call, including when the instance already existed, and a
        // callback still pending from an earlier request reads the field when it runs, so it will
        // toast through the newer context.
        mContext = context;
        return factory;
    }

    /**
     * Posts the caller's query map unchanged to index/talent and, on code 0, gives the listener a
     * PlayVideoListBean parsed with Gson. No parameters are added here, so the caller must supply
     * appid, token and any paging fields itself. The listener hears back only on code 0 or on a
     * transport error.
     */
    public void getDyVideoList(Map<String, Object> queryMap, final OnResultListener listener) {
        // A new Novate client is built for each request, with request logging on and its cache
        // turned off, so no client or cache is shared between calls of this or any other method in
        // the class.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("index/talent", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    // Transport-level failures reported by Novate arrive here. In this method,
                    // this is the only path that calls onFailure; an empty body, a non-zero code
                    // and a parse error all end without a callback.
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset. Calling bytes() consumes the body, so it cannot be
                            // read a second time later in this callback.
                            String res = new String(responseBody.bytes());
                            // A body that is empty or only whitespace shows a fixed toast and
                            // returns without notifying the listener, so a caller that waits for a
                            // callback to hide a loading state gets none here.
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson fills data as a PlayVideoListBean rather than as a
                            // generic map of fields.
                            Type type = new TypeToken<BaseData<PlayVideoListBean>>() {
                            }.getType();
                            BaseData<PlayVideoListBean> base = new Gson().fromJson(res, type);
                            // Code 0 passes the data object to onSuccess with result code 0; Gson
                            // leaves data null when the reply has no data field, so the listener
                            // can receive a null result. Any other code only shows the server
                            // message as a toast and the listener is not called.
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(base.getMessage());
                            }
                            // Logging happens after the listener has run, so an exception thrown
                            // inside onSuccess skips this line and lands in the empty catch below
                            // along with JSON syntax errors.
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //获取主题数据
    public void getThemeList(Map<String, Object> queryMap, final OnResultListener listener) {
        // Posts the caller's map as is to class/newtheme. The listener sees onSuccess(0,
        // CourseData) on code 0 and onFailure only for transport errors; an empty body, a non-zero
        // code or a parse error produce no callback at all.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/newtheme", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<CourseData>>() {
                            }.getType();
                            BaseData<CourseData> base = new Gson().fromJson(res, type);
                            // A non-zero code is shown to the user as the server's message, and
                            // the listener is not called in that case, so any state the caller set
                            // before the request stays as it was.
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(base.getMessage());
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //获取儿歌列表
    public void getChildrenSongList(Map<String, Object> queryMap, final OnResultListener listener) {
        // Posts the caller's map to song/detail and expects data to be a JSON array, which Gson
        // turns into a List of ChildrenSongBean. If data holds an object instead of an array,
        // fromJson throws and the catch drops the reply without a callback.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("song/detail", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            // The nested List type argument must stay inside the TypeToken; with a
                            // raw List, Gson would build each element as its own map type instead
                            // of a ChildrenSongBean and later casts in the caller would fail.
                            Type type = new TypeToken<BaseData<List<ChildrenSongBean>>>() {
                            }.getType();
                            BaseData<List<ChildrenSongBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(base.getMessage());
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            // The exception message is read but not stored or logged, so a parse
                            // failure here leaves the listener without a callback and prints
                            // nothing.
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Posts the caller's map to user/createworks and reports the outcome without a payload:
     * onSuccess(0, "") when code is 0 and onFailure on every other path, including an empty body,
     * a non-zero code, malformed JSON and a transport error. Unlike most methods here, the caller
     * therefore hears back on every path once the request completes.
     */
    public void createWorks(Map<String, Object> queryMap, final OnResultListener listener) {
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/createworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            // An empty reply here also calls onFailure after the toast, which the
                            // read-only methods above do not do.
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                if (listener != null) {
                                    listener.onFailure();
                                }
                                return;
                            }
                            // The reply is parsed by hand with org.json. getInt and getString
                            // throw JSONException when code or message is missing, and the catch
                            // below turns that into onFailure.
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                // The server message is shown as a toast before onFailure, because
                                // onFailure carries no argument and the listener therefore
                                // receives no text to display.
                                ToastUtil.getInstanc(mContext).showToast(msg);
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                            LogUtil.e("===createWorks=======resiult=========" + res);
                        } catch (Exception e) {
                            // This catch also covers exceptions thrown by the listener's own
                            // onSuccess, so in that case one request produces onSuccess followed
                            // by onFailure.
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //举报
    public void report(String worksId, final OnResultListener listener) {
        // Builds the request itself: appid 2, the stored token, the works id and, only when
        // UserUtil returns a user, that user's id. When no user is stored the userid key is left
        // out entirely rather than sent empty.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/report", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            // Both outcomes arrive through onSuccess: code 0 with an empty string,
                            // any other code with that code and the server message, so the
                            // listener must branch on resultCode. Malformed JSON only prints a
                            // stack trace; onFailure comes solely from transport errors in this
                            // method.
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 删除评论
     *
     * @param commentId
     * @param listener
     */
    public void deletecomment(String commentId, final OnResultListener listener) {
        // Sends a GET to user/deletecomment, so appid, token, the optional user id and the comment
        // id all travel as query parameters rather than as a form body.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("commentid", commentId);

        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/deletecomment", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            // Code 0 passes the server message, not an empty string, as the
                            // result. Non-zero codes pass the code and message, and a parse
                            // exception, as well as one thrown by the listener, ends in onFailure.
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, msg);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });

    }


    //点赞
    public void love(String worksId, final OnResultListener listener) {
        // Sends a GET to user/love for the given works id. The current millisecond time is added
        // as the time parameter, so calls made in different milliseconds send different query
        // strings even for the same works id.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        queryMap.put("time", System.currentTimeMillis());
        // This log line calls currentTimeMillis a second time, so the logged time can be a
        // millisecond or more later than the value placed in the query map above.
        LogUtil.e("============request======love====" + worksId + "=====time======" + System.currentTimeMillis());
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }

        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/love", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            // Code 0 and non-zero codes both go to onSuccess, each with the server
                            // message, so a toggle in the caller must look at resultCode; only a
                            // transport error or an unparsable reply reaches onFailure.
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, msg);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            // Any exception, including one thrown by the listener's onSuccess,
                            // leads here, so a listener can receive onSuccess followed by
                            // onFailure for one request.
                            e.printStackTrace();

                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Same request shape and reply handling as love, except that the id is sent under the key tid
     * and the GET goes to index/love instead of user/love.
     */
    public void DyVideolove(String tid, final OnResultListener listener) {
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("tid", tid);
        queryMap.put("time", System.currentTimeMillis());
        // As in love, the logged time comes from a separate currentTimeMillis call and can differ
        // slightly from the value sent.
        LogUtil.e("============request======love====" + tid + "=====time======" + System.currentTimeMillis());
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }

        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("index/love", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, msg);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * 动态列表
     * @param page
     * @param type
     * @param listener
     */
    public void works(int page, String type, final OnResultListener listener) {
        // Loads one page of a feed from user/works and builds WorksBean objects by hand with
        // org.json. Each item is copied field by field, its views block becomes a list of
        // MediaBean, and its comment_list with nested reply arrays becomes a two-level CommentBean
        // tree. The whole page is delivered in one onSuccess(0, list); a non-zero code toasts the
        // message and calls onFailure.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        // page and type are sent as given; the type argument is also copied onto every bean below
        // instead of being read from each item.
        queryMap.put("page", page);
        queryMap.put("type", type);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/works", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            // The raw reply is logged before the empty check, so even an empty
                            // body shows up in the log.
                            LogUtil.e("=======works=================" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                // A fresh list is built for every reply, so each page reaches the
                                // caller as a separate list that it can append to or replace.
                                List<WorksBean> worksBeanList = new ArrayList<>();
                                JSONArray jdata = jobj.getJSONArray("data");
                                // Every key read below is required: a missing key makes getString
                                // throw, which abandons the whole page and ends in onFailure
                                // rather than skipping only the bad item.
                                for (int i = 0; i < jdata.length(); i++) {
                                    WorksBean worksBean = new WorksBean();
                                    JSONObject jitem = jdata.getJSONObject(i);
                                    // The love count is read as a string whatever its JSON type,
                                    // because org.json converts numbers to their text, so a value
                                    // of 12 becomes "12".
                                    String score = jitem.getString("love");
                                    String title = jitem.getString("title");
                                    String img = jitem.getString("img");
                                    String share = jitem.getString("share");
                                    String comment = jitem.getString("comment");
                                    String createTime = jitem.getString("create_time");
                                    String userFace = jitem.getString("user_face");
                                    String userName = jitem.getString("user_name");
                                    String userId = jitem.getString("user_id");
                                    String loveSelf = jitem.getString("love_self");
                                    String workId = jitem.getString("works_id");
                                    worksBean.works_id = workId;
                                    worksBean.user_id = userId;
                                    worksBean.love_self = loveSelf;
                                    worksBean.user_face = userFace;
                                    worksBean.user_name = userName;
                                    // Set from the method argument, unlike getworks, which takes
                                    // type from each item of the reply.
                                    worksBean.type = type;
                                    worksBean.love = score;
                                    worksBean.title = title;
                                    worksBean.img = img;
                                    worksBean.share = share;
                                    worksBean.comment = comment;
                                    worksBean.create_time = createTime;
                                    //views 作品数据
                                    JSONObject jviews = jitem.getJSONObject("views");
                                    // mineType decides how every entry of views.data is read: the
                                    // exact text "image" reads imgPath into a type 0 MediaBean,
                                    // and any other value reads videoPath into a type 1 MediaBean.
                                    String mineType = jviews.getString("mineType");
                                    worksBean.dataType = mineType;
                                    JSONArray jviewsdata = jviews.getJSONArray("data");
                                    List<MediaBean> viewsbeanList = new ArrayList<>();
                                    for (int j = 0; j < jviewsdata.length(); j++) {
                                        MediaBean mediaBean = new MediaBean();
                                        // equals is case-sensitive, so an item marked "Image"
                                        // follows the video branch and then needs a videoPath key
                                        // to avoid aborting the page.
                                        if (mineType.equals("image")) {
                                            String imgPath = jviewsdata.getJSONObject(j).getString("imgPath");
                                            mediaBean.type = 0;
                                            mediaBean.imgLocalPath = imgPath;
                                        } else {
                                            String videoPath = jviewsdata.getJSONObject(j).getString("videoPath");
                                            mediaBean.type = 1;
                                            mediaBean.videoPath = videoPath;
                                        }
                                        viewsbeanList.add(mediaBean);
                                    }
                                    // The media list is attached even when views.data is empty, so
                                    // the bean gets an empty list rather than null.
                                    worksBean.mediaList = viewsbeanList;
                                    //comment_list 评论
                                    JSONArray jcomment = jitem.getJSONArray("comment_list");
                                    List<CommentBean> beanlist = new ArrayList<>();
                                    // Top-level comments keep their user_id, but replies parsed in
                                    // the inner loop do not read one, so reply beans from this
                                    // method are left without user_id while getworks fills it.
                                    for (int j = 0; j < jcomment.length(); j++) {
                                        JSONObject jdita_item = jcomment.getJSONObject(j);
                                        String c_id = jdita_item.getString("id");
                                        String c_face = jdita_item.getString("face");
                                        String c_username = jdita_item.getString("username");
                                        String c_time = jdita_item.getString("time");
                                        String c_content = jdita_item.getString("content");
                                        String c_userId = jdita_item.getString("user_id");
                                        CommentBean commentBean = new CommentBean();
                                        commentBean.id = c_id;
                                        commentBean.face = c_face;
                                        commentBean.username = c_username;
                                        commentBean.time = c_time;
                                        commentBean.content = c_content;
                                        commentBean.user_id = c_userId;
                                        //reply 评论
                                        JSONArray jreply = jdita_item.getJSONArray("reply");
                                        List<CommentBean> listreply = new ArrayList<>();
                                        // Each reply becomes its own CommentBean and the list is
                                        // attached to its parent comment; an empty reply array
                                        // yields an empty list, not null.
                                        for (int k = 0; k < jreply.length(); k++) {
                                            CommentBean freply = new CommentBean();
                                            JSONObject jreply_item = jreply.getJSONObject(k);
                                            String r_id = jreply_item.getString("id");
                                            String r_face = jreply_item.getString("face");
                                            String r_username = jreply_item.getString("username");
                                            String r_time = jreply_item.getString("time");
                                            String r_content = jreply_item.getString("content");
                                            freply.id = r_id;
                                            freply.face = r_face;
                                            freply.username = r_username;
                                            freply.time = r_time;
                                            freply.content = r_content;
                                            listreply.add(freply);
                                        }
                                        commentBean.reply = listreply;
                                        beanlist.add(commentBean);
                                    }
                                    worksBean.commentList = beanlist;
                                    //添加
                                    worksBeanList.add(worksBean);
                                }
                                // The page list can be empty when data is an empty array, and that
                                // is still reported as onSuccess(0, list), so an empty list is how
                                // the caller sees the end of the feed.
                                if (listener != null) {
                                    listener.onSuccess(0, worksBeanList);
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(msg);
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            // Exceptions from parsing or from the listener itself are logged with
                            // their text, turned into onFailure and then printed as a stack trace.
                            LogUtil.e("=======Exception====" + e.toString());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取作品列表
     *
     * @param expId    课程
     * @param type
     * @param page
     * @param listener
     */
    public void getworks(String expId, String type, int page, final OnResultListener listener) {
        // Fetches one page of works for a course via GET user/getworks, with expid, type and page
        // as query parameters, and parses it like works except for two points: each bean's type
        // comes from the item's own type key, and replies also carry user_id.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("expid", expId);
        queryMap.put("type", type);
        queryMap.put("page", page);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/getworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            // This is the only log of the reply in this method, written before the
                            // empty check, so it covers both empty and full replies.
                            LogUtil.e("==========result=========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                List<WorksBean> worksBeanList = new ArrayList<>();
                                JSONArray jdata = jobj.getJSONArray("data");
                                for (int i = 0; i < jdata.length(); i++) {
                                    WorksBean worksBean = new WorksBean();
                                    JSONObject jitem = jdata.getJSONObject(i);
                                    // Read per item, so each bean records the type the server gave
                                    // for that item rather than the type that was requested.
                                    String dataType = jitem.getString("type");
                                    String score = jitem.getString("love");
                                    String title = jitem.getString("title");
                                    String img = jitem.getString("img");
                                    String share = jitem.getString("share");
                                    String comment = jitem.getString("comment");
                                    String createTime = jitem.getString("create_time");
                                    String userFace = jitem.getString("user_face");
                                    String userName = jitem.getString("user_name");
                                    String userId = jitem.getString("user_id");
                                    String loveSelf = jitem.getString("love_self");
                                    String workId = jitem.getString("works_id");
                                    worksBean.works_id = workId;
                                    worksBean.user_face = userFace;
                                    worksBean.user_name = userName;
                                    worksBean.user_id = userId;
                                    worksBean.love_self = loveSelf;
                                    worksBean.type = dataType;
                                    worksBean.love = score;
                                    worksBean.title = title;
                                    worksBean.img = img;
                                    worksBean.share = share;
                                    worksBean.comment = comment;
                                    worksBean.create_time = createTime;
                                    //views 作品数据
                                    JSONObject jviews = jitem.getJSONObject("views");
                                    // views.mineType chooses between the imgPath and videoPath
                                    // keys for all entries of that item, exactly as in works.
                                    String mineType = jviews.getString("mineType");
                                    worksBean.dataType = mineType;
                                    JSONArray jviewsdata = jviews.getJSONArray("data");
                                    List<MediaBean> viewsbeanList = new ArrayList<>();
                                    for (int j = 0; j < jviewsdata.length(); j++) {
                                        MediaBean mediaBean = new MediaBean();
                                        if (mineType.equals("image")) {
                                            String imgPath = jviewsdata.getJSONObject(j).getString("imgPath");
                                            mediaBean.type = 0;
                                            mediaBean.imgLocalPath = imgPath;
                                        } else {
                                            String videoPath = jviewsdata.getJSONObject(j).getString("videoPath");
                                            mediaBean.type = 1;
                                            mediaBean.videoPath = videoPath;
                                        }
                                        viewsbeanList.add(mediaBean);
                                    }
                                    worksBean.mediaList = viewsbeanList;
                                    //comment_list 评论
                                    JSONArray jcomment = jitem.getJSONArray("comment_list");
                                    List<CommentBean> beanlist = new ArrayList<>();
                                    for (int j = 0; j < jcomment.length(); j++) {
                                        JSONObject jdita_item = jcomment.getJSONObject(j);
                                        String c_id = jdita_item.getString("id");
                                        String c_face = jdita_item.getString("face");
                                        String c_username = jdita_item.getString("username");
                                        String c_time = jdita_item.getString("time");
                                        String c_content = jdita_item.getString("content");
                                        String c_userId = jdita_item.getString("user_id");
                                        CommentBean commentBean = new CommentBean();
                                        commentBean.id = c_id;
                                        commentBean.face = c_face;
                                        commentBean.username = c_username;
                                        commentBean.time = c_time;
                                        commentBean.content = c_content;
                                        commentBean.user_id = c_userId;
                                        //reply 评论
                                        JSONArray jreply = jdita_item.getJSONArray("reply");
                                        List<CommentBean> listreply = new ArrayList<>();
                                        for (int k = 0; k < jreply.length(); k++) {
                                            CommentBean freply = new CommentBean();
                                            JSONObject jreply_item = jreply.getJSONObject(k);
                                            String r_id = jreply_item.getString("id");
                                            String r_face = jreply_item.getString("face");
                                            String r_username = jreply_item.getString("username");
                                            String r_time = jreply_item.getString("time");
                                            String r_content = jreply_item.getString("content");
                                            // Replies here must include user_id; a reply without
                                            // it throws and the whole page falls through to
                                            // onFailure.
                                            String r_userId = jreply_item.getString("user_id");
                                            freply.id = r_id;
                                            freply.face = r_face;
                                            freply.username = r_username;
                                            freply.time = r_time;
                                            freply.content = r_content;
                                            freply.user_id = r_userId;
                                            listreply.add(freply);
                                        }
                                        commentBean.reply = listreply;
                                        beanlist.add(commentBean);
                                    }
                                    worksBean.commentList = beanlist;
                                    //添加
                                    worksBeanList.add(worksBean);
                                }
                                if (listener != null) {
                                    listener.onSuccess(0, worksBeanList);
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(msg);
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("=======Exception====" + e.toString());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取视频课程
    public void getinteraction(Map<String, Object> queryMap, final OnResultListener listener) {
        // Posts the caller's map to class/getinteraction and, on code 0, returns a Gson-parsed
        // VideoStudyBean. Non-zero codes only toast the message and parse errors only print a
        // stack trace, so in those cases the listener gets no callback; transport errors give
        // onFailure.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/getinteraction", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<VideoStudyBean>>() {
                            }.getType();
                            BaseData<VideoStudyBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                String message = base.getMessage();
                                ToastUtil.getInstanc(mContext).showToast(message);
                            }
                            LogUtil.e("==========resiult=========" + res);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    /**
     * 获取迷你课试听数据
     *
     * @param queryMap
     * @param listener
     */
    public void getinteractionTrial(Map<String, Object> queryMap, final OnResultListener listener) {
        // Same reply handling as getinteraction but posted to appapplet/getinteraction, the path
        // prefix used by every method here whose name ends in Trial.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("appapplet/getinteraction", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<VideoStudyBean>>() {
                            }.getType();
                            BaseData<VideoStudyBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                String message = base.getMessage();
                                ToastUtil.getInstanc(mContext).showToast(message);
                            }
                            LogUtil.e("==========resiult=========" + res);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    //检测是否可以进入视频课程（上课）
    public void checkIsInteraction(Map<String, Object> queryMap, final OnResultListener listener) {
        // Sends the same request to the same class/getinteraction path as getinteraction and
        // handles the reply the same way; this method adds no check of its own, so the caller
        // decides from the VideoStudyBean or the missing callback whether to continue.
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/getinteraction", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<VideoStudyBean>>() {
                            }.getType();
                            BaseData<VideoStudyBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                ToastUtil.getInstanc(mContext).showToast(base.getMessage());
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //完成小课
    public void completeinter(String interid, final OnResultListener listener) {
        // Posts the interaction id to class/completeinter. Only code 0 reaches the listener, as
        // onSuccess(0, message); a non-zero code is toasted, and empty or malformed replies are
        // silent, leaving onFailure for transport errors alone.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("interid", interid);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/completeinter", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            // Logged before the empty check, so empty replies are visible in the
                            // log.
                            LogUtil.e("====completeinter======resiult=========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, msg);
                                }

                            } else {
                                ToastUtil.getInstanc(mContext).showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts an id to song/sharesong with the same parameters and reply handling as completeinter,
     * including its log tag, so log lines from the two methods look alike.
     */
    public void completedsongshare(String id, final OnResultListener listener) {
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("id", id);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("song/sharesong", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String res = null;
                        try {
                            res = new String(responseBody.bytes());
                            LogUtil.e("====completeinter======resiult=========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            // Only a zero code calls the listener here; other codes are shown as a
                            // toast and the caller is not told.
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, msg);
                                }

                            } else {
                                ToastUtil.getInstanc(mContext).showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取评论列表
    public void getcomment(int page, String worksId, final OnResultListener listener) {
        // Requests one page of comments for a works id with GET user/getcomment. page and time are
        // converted to strings here, while most other methods put numbers in the map; either way
        // they are sent as text in the query.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        queryMap.put("page", page + "");
        // The millisecond timestamp makes calls in different milliseconds send different query
        // strings for the same page and works id.
        queryMap.put("time", System.currentTimeMillis() + "");
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        LogUtil.e("========getcomment====page===" + page);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/getcomment", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            // Gson expects data to be an array of CommentBean objects and fills
                            // whatever nested fields CommentBean declares, unlike works and
                            // getworks, which build their comment trees by hand.
                            Type type = new TypeToken<BaseData<List<CommentBean>>>() {
                            }.getType();
                            BaseData<List<CommentBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                // A non-zero code is passed on as onSuccess(code, message), so a
                                // result code other than 0 means the result is a String, not a
                                // list.
                                int code = base.getCode();
                                if (listener != null) {
                                    listener.onSuccess(code, base.getMessage());
                                }
                            }
                            LogUtil.e("==========getcomment=========" + res);
                        } catch (Exception e) {
                            // Parse errors and exceptions thrown by the listener both end in
                            // onFailure after the stack trace is printed.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }


    // 作品评论接口
    public void comment(String content, String worksId, String commentid, final OnResultListener listener) {
        // Posts a new comment, or a reply when commentid is non-null, through GET user/comment,
        // and on code 0 builds a single CommentBean from data and passes it as onSuccess(0, bean).
        // Non-zero codes give onSuccess(code, message); malformed replies give onFailure.
        LogUtil.e("========do comment===========");
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        queryMap.put("content", content);
        // A null commentid leaves the key out of the query entirely, while an empty string would
        // still be sent as an empty commentid.
        if (commentid != null) {
            queryMap.put("commentid", commentid);
        }
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/comment", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            LogUtil.e("==========resiult=========" + res);
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                // comment_id, username, face and content are required; missing any
                                // of them throws and ends in onFailure.
                                JSONObject jdata = jobj.getJSONObject("data");
                                String commentId = jdata.getString("comment_id");
                                String username = jdata.getString("username");
                                String face = jdata.getString("face");
                                // This local content shadows the method's content argument, so the
                                // bean carries the server's copy of the text rather than what the
                                // caller sent.
                                String content = jdata.getString("content");
                                String time;
                                // time is optional: getLong accepts a number or numeric text, so
                                // 123 or "123" both become "123", while a missing or non-numeric
                                // value leaves time null instead of failing the whole reply.
                                try {
                                    time = jdata.getLong("time") + "";
                                } catch (Exception e) {
                                    time = null;
                                }
                                // Each reply_* field is optional in the same way and stays null
                                // when the server omits it, so the bean can represent a plain
                                // comment or one quoting another.
                                String reply_time;
                                try {
                                    reply_time = jdata.getLong("reply_time") + "";
                                } catch (Exception e) {
                                    reply_time = null;
                                }
                                String reply_username;
                                try {
                                    reply_username = jdata.getString("reply_username");
                                } catch (Exception e) {
                                    reply_username = null;
                                }
                                String reply_face;
                                try {
                                    reply_face = jdata.getString("reply_face");
                                } catch (Exception e) {
                                    reply_face = null;
                                }
                                String reply_content;
                                try {
                                    reply_content = jdata.getString("reply_content");
                                } catch (Exception e) {
                                    reply_content = null;
                                }
                                CommentBean beanresult = new CommentBean();
                                beanresult.content = content;
                                beanresult.face = face;
                                beanresult.username = username;
                                // The author id comes from the user info read from UserUtil when
                                // the method was called, not from the reply, so it depends on that
                                // lookup having returned a user.
                                beanresult.user_id = userInfo.getUserid();
                                beanresult.id = commentId;
                                beanresult.time = time;

                                beanresult.reply_username = reply_username;
                                beanresult.reply_content = reply_content;
                                beanresult.reply_face = reply_face;
                                beanresult.reply_time = reply_time;
                                if (listener != null) {
                                    // code is always 0 in this branch, so this is onSuccess(0,
                                    // bean); the non-zero branch passes the message string
                                    // instead.
                                    listener.onSuccess(code, beanresult);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }

    //获取站点内容
    public void postContent(String id, OnResultListener listener) {
        // Posts an id to site/getcontent with appid sent as the text "2" and the token read
        // straight from SPUtil's token entry rather than through UserUtil; no user id is added.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", "2");
        queryMap.put("token", SPUtil.get(mContext, "token", ""));
        queryMap.put("id", id);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("site/getcontent", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The unread ResponseBody goes straight to the listener with code 0,
                        // whatever the server's code says, so the listener must read and parse the
                        // body itself. The listener is called directly here.
                        listener.onSuccess(0, responseBody);
                    }
                });
    }

    //获取订单信息
    public void getOrderInfo(String orderId, final OnResultListener listener) {
        // Posts an order id as oid to order/getorder, with appid and token taken the same way as
        // postContent, and returns a Gson-parsed OrderInfoBean on code 0; non-zero codes are only
        // toasted and parse errors are silent.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", "2");
        queryMap.put("token", SPUtil.get(mContext, "token", ""));
        queryMap.put("oid", orderId);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("order/getorder", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<OrderInfoBean>>() {
                            }.getType();
                            BaseData<OrderInfoBean> base = new Gson().fromJson(res, type);
                            // On success the bean goes to onSuccess(0, ...); there is no onSuccess
                            // call for a non-zero code in this method.
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }

                            } else {
                                ToastUtil.getInstanc(mContext).showToast(base.getMessage());
                            }
                            LogUtil.e("==========resiult=========" + res);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 删除作品
     * @param worksId
     * @param listener
     */
    public void deleteworks(String worksId, final OnResultListener listener) {
        // Sends a GET to user/deleteworks. Code 0 yields onSuccess(0, ""), any other code
        // onSuccess(code, message), while an empty or malformed reply gives no callback and
        // transport errors give onFailure.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("user/deleteworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //删除试听作品
    public void deleteworksTrial(String worksId, final OnResultListener listener) {
        // Same parameters and reply handling as deleteworks, sent to appapplet/deleteworks
        // instead.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("appapplet/deleteworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //savephoto
    public void savePhotoPic(String lessonid, String img, final OnResultListener listener) {
        // Sends a GET to the path held in Urls.savepicUrl with a lesson id and, only when it has
        // non-blank text, the image value. Results follow the deleteworks pattern: onSuccess(0,
        // "") or onSuccess(code, message).
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("lessonid", lessonid);
        // A null, empty or whitespace-only img is left out of the query rather than sent blank;
        // for example "  " is skipped while "a.png" is sent unchanged.
        if (img != null && !img.trim().equals("")) {
            queryMap.put("img", img);
        }
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get(Urls.savepicUrl, queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传图片
     * @param cid      班id
     * @param image    图片路径
     * @param listener
     */
    public void uploadPhotoPic(String cid, String image, final OnResultListener listener) {
        // Sends a GET to Urls.uploadpicUrl with the class id, the image value as given and a fixed
        // etitle of "Show". Unlike the other requests that identify the user, it adds no token,
        // only appid and the optional user id.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("cid", cid);
        queryMap.put("etitle", "Show");
        queryMap.put("image", image);
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get(Urls.uploadpicUrl, queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            // Same outcome mapping as savePhotoPic: the listener sees onSuccess in
                            // both branches and must check resultCode.
                            if (code == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取正式课作品划看信息
    public void workssort(String expid, String type, String speakid, final OnResultListener listener) {
        // Posts expid, type and speakid to class/workssort and builds a WorkCourseBean from data
        // by hand, attaching a WorksDetail only when data.works is a non-empty object. Apart from
        // an empty body, which only toasts, and transport errors, which call onFailure, every
        // outcome reaches onSuccess: 0 with the bean, the server code with its message, or -1 with
        // an empty string when parsing fails.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("expid", expid);
        queryMap.put("type", type);
        queryMap.put("speakid", speakid);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/workssort", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // The error text is logged before the listener is notified.
                        LogUtil.e("==========onError=========" + e.toString());
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String res = null;
                        try {
                            res = new String(responseBody.bytes());
                            LogUtil.e("==========resiult=========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                JSONObject jdata = jobj.getJSONObject("data");
                                // All seven course fields are required; a missing key drops to the
                                // catch and produces onSuccess(-1, "").
                                String img = jdata.getString("img");
                                String video = jdata.getString("video");
                                String csubtitle = jdata.getString("csubtitle");
                                String name = jdata.getString("name");
                                String ename = jdata.getString("ename");
                                String esubtitle = jdata.getString("esubtitle");
                                String summary = jdata.getString("summary");
                                WorkCourseBean courseBean = new WorkCourseBean();
                                courseBean.img = img;
                                courseBean.video = video;
                                courseBean.csubtitle = csubtitle;
                                courseBean.name = name;
                                courseBean.ename = ename;
                                courseBean.esubtitle = esubtitle;
                                courseBean.summary = summary;
                                // getString on an object value returns its JSON text, so an empty
                                // works object reads as "{}" and is skipped, leaving
                                // courseBean.works unset; any other object is parsed below and
                                // must then carry all five keys.
                                String worksData = jdata.getString("works");
                                if (!worksData.equals("{}")) {
                                    JSONObject jworks = jdata.getJSONObject("works");
                                    String worksid = jworks.getString("worksid");
                                    String user_face = jworks.getString("user_face");
                                    String username = jworks.getString("username");
                                    String user_zan = jworks.getString("user_zan");
                                    // no is read as text like the other fields, so a numeric value
                                    // such as 3 arrives as "3".
                                    String no = jworks.getString("no");
                                    WorksDetail wd = new WorksDetail();
                                    wd.worksid = worksid;
                                    wd.user_face = user_face;
                                    wd.username = username;
                                    wd.user_zan = user_zan;
                                    wd.no = no;
                                    courseBean.works = wd;
                                }
                                // In this method the listener is called directly in the success,
                                // error-code and catch branches, so callers must pass a non-null
                                // listener.
                                listener.onSuccess(0, courseBean);
                            } else {
                                listener.onSuccess(code, msg);
                            }
                        } catch (Exception e) {
                            LogUtil.e("==========resiult=========" + e.toString());
                            // Parse failures are reported as result code -1 with an empty string
                            // rather than through onFailure, so callers must treat -1 as a failure
                            // code alongside the server's non-zero codes.
                            listener.onSuccess(-1, "");
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取试听作品划看信息,跟正式课使用同一个实体类
     * @param id
     * @param listener
     */
    public void workssortTrial(String id, final OnResultListener listener) {
        // Posts an id to appapplet/workssort and fills the same WorkCourseBean, but from different
        // key names: cover instead of img, work instead of works, works_id instead of worksid and
        // zan instead of user_zan. No summary is read, so that field is left unset.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("id", id);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("appapplet/workssort", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtil.e("==========onError=========" + e.toString());
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String res = null;
                        try {
                            res = new String(responseBody.bytes());
                            LogUtil.e("==========resiult=========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                JSONObject jdata = jobj.getJSONObject("data");
                                String img = jdata.getString("cover");
                                String video = jdata.getString("video");
                                String csubtitle = jdata.getString("csubtitle");
                                String name = jdata.getString("name");
                                String ename = jdata.getString("ename");
                                String esubtitle = jdata.getString("esubtitle");
                                WorkCourseBean courseBean = new WorkCourseBean();
                                courseBean.img = img;
                                courseBean.video = video;
                                courseBean.csubtitle = csubtitle;
                                courseBean.name = name;
                                courseBean.ename = ename;
                                courseBean.esubtitle = esubtitle;
                                String worksData = jdata.getString("work");
                                // Besides the empty object "{}", an empty string in work also
                                // means no attached works, so both forms leave courseBean.works
                                // unset.
                                if (!worksData.equals("{}") && !worksData.equals("")) {
                                    JSONObject jworks = jdata.getJSONObject("work");
                                    String worksid = jworks.getString("works_id");
                                    String user_face = jworks.getString("user_face");
                                    String username = jworks.getString("username");
                                    String user_zan = jworks.getString("zan");
                                    String no = jworks.getString("no");
                                    WorksDetail wd = new WorksDetail();
                                    wd.worksid = worksid;
                                    wd.user_face = user_face;
                                    wd.username = username;
                                    wd.user_zan = user_zan;
                                    wd.no = no;
                                    courseBean.works = wd;
                                }

                                // As in workssort, the listener is called without a null check in
                                // every branch of this callback.
                                listener.onSuccess(0, courseBean);
                            } else {
                                listener.onSuccess(code, msg);
                            }
                        } catch (Exception e) {
                            LogUtil.e("==========resiult=========" + e.toString());
                            // Parse failures again surface as onSuccess(-1, ""), matching
                            // workssort so one listener can serve both.
                            listener.onSuccess(-1, "");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends a GET to class/getsort for one page of works under an expid and sort value and returns
     * a Gson-parsed List of WorksSort on code 0, or onSuccess(code, message) otherwise; empty and
     * malformed replies give no callback.
     */
    public void getsort(String expId, String sort, int page, final OnResultListener listener) {
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("expid", expId);
        queryMap.put("sort", sort);
        // page goes into the map as an int, unlike getcomment, which converts it to text first.
        queryMap.put("page", page);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("class/getsort", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<List<WorksSort>>>() {
                            }.getType();
                            BaseData<List<WorksSort>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //试听作品排序列表
    public void getsortTrial(String id, int page, final OnResultListener listener) {
        // Same flow as getsort but sends only id and page, with no sort value, to
        // appapplet/getsort, and handles the reply the same way.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("id", id);
        queryMap.put("page", page);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .get("appapplet/getsort", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<List<WorksSort>>>() {
                            }.getType();
                            BaseData<List<WorksSort>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(0, base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //dubbing 作品试听
    public void dubbingTrial(String id, final OnResultListener listener) {
        // Posts an id to appapplet/dubbing and returns a ReadComposeBean parsed by Gson. Non-zero
        // codes come back as onSuccess(code, message) and parse errors as onFailure, so every
        // completed reply except an empty one produces a callback.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("id", id);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("appapplet/dubbing", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<ReadComposeBean>>() {
                            }.getType();
                            BaseData<ReadComposeBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    // base.getCode() is always 0 in this branch, so this passes
                                    // the same result code as the literal 0 used elsewhere.
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 正式课配音
     * @param speakid
     * @param listener
     */
    public void dubbing(String speakid, final OnResultListener listener) {
        // Sends speakid to class/dubbing with the same ReadComposeBean parsing and outcome mapping
        // as dubbingTrial.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("speakid", speakid);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/dubbing", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<ReadComposeBean>>() {
                            }.getType();
                            BaseData<ReadComposeBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    //发送作品录音文件
    public void upload(final String expid, final List<ComposeDetailBean> list, final String speakid, final OnResultListener listener) {
        // Uploads one recorded audio file per ComposeDetailBean as a multipart form to file/upload
        // on a new background thread, so the calling thread returns at once. On code 0 the
        // listener gets onSuccess(0, works_id); a non-zero code gives onSuccess(code, message);
        // bad JSON or a failed submit gives onFailure. Callbacks come through submitForm's
        // callback, which this method does not move back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // User info and token are read on the background thread when it runs, not when
                // upload was called, so they reflect the context stored by the latest getInstance
                // call at that moment.
                UserInfo userInfo = UserUtil.getUserInfo(mContext);
                Map<String, String> param = new HashMap<>();
                final HttpClientUtil client = new HttpClientUtil();
                // MultipartForm is an inner class of HttpClientUtil, so it has to be created
                // through the client instance.
                final HttpClientUtil.MultipartForm form = client.new MultipartForm();
                // Spaces are removed from the joined base URL and path before the result becomes
                // the form's action.
                form.setAction(new StringBuffer().append(Urls.BaseUrl).append("file/upload").toString().replace(" ", ""));
                // Field names follow list positions, not the count of files added: with three
                // entries whose second file is missing, the form carries voiceFile_1 and
                // voiceFile_3 only. A missing file is skipped without notice, and an empty list
                // sends the form with no files.
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.e("path =====" + list.get(i).path);
                    File file = new File(list.get(i).path);
                    if (file.exists()) {
                        form.addFileField("voiceFile_" + (i + 1), file);
                    }
                }
                // The plain fields are added after all file fields and carry the same appid, token
                // and optional user id as the other requests, plus expid and speakid.
                form.addNormalField("appid", "2");
                form.addNormalField("token", UserUtil.getToken(mContext));
                form.addNormalField("expid", expid);
                form.addNormalField("speakid", speakid);
                if (userInfo != null) {
                    form.addNormalField("userid", userInfo.getUserid());
                }
                HttpClientUtil.submitForm(form, new OnResultListener() {
                    @Override
                    public void onSuccess(int resultCode, Object result) {
                        // result is turned into text with toString, which must yield the JSON
                        // reply for the parse below to succeed.
                        String res = result.toString();
                        LogUtil.e("===compose==result=======" + res);
                        try {
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                JSONObject jdata = jobj.getJSONObject("data");
                                // Only data.works_id is kept and passed on; the rest of data is
                                // ignored.
                                String worksId = jdata.getString("works_id");
                                if (listener != null) {
                                    listener.onSuccess(0, worksId);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                        } catch (JSONException e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    //试听课发送作品录音文件
    public void uploadTrial(final String expid, final List<ComposeDetailBean> list, final String speakid, final OnResultListener listener) {
        // Same upload flow as upload, with the same field names for files, expid and speakid, but
        // the form is submitted to appapplet/upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = UserUtil.getUserInfo(mContext);
                Map<String, String> param = new HashMap<>();
                final HttpClientUtil client = new HttpClientUtil();
                final HttpClientUtil.MultipartForm form = client.new MultipartForm();
                // The action differs from upload only in its path; space removal works the same
                // way.
                form.setAction(new StringBuffer().append(Urls.BaseUrl).append("appapplet/upload").toString().replace(" ", ""));
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.e("path =====" + list.get(i).path);
                    File file = new File(list.get(i).path);
                    if (file.exists()) {
                        form.addFileField("voiceFile_" + (i + 1), file);
                    }
                }
                form.addNormalField("appid", "2");
                form.addNormalField("token", UserUtil.getToken(mContext));
                form.addNormalField("expid", expid);
                form.addNormalField("speakid", speakid);
                if (userInfo != null) {
                    form.addNormalField("userid", userInfo.getUserid());
                }
                HttpClientUtil.submitForm(form, new OnResultListener() {
                    @Override
                    public void onSuccess(int resultCode, Object result) {
                        String res = result.toString();
                        LogUtil.e("===compose==result=======" + res);
                        try {
                            JSONObject jobj = new JSONObject(res);
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("message");
                            if (code == 0) {
                                JSONObject jdata = jobj.getJSONObject("data");
                                String worksId = jdata.getString("works_id");
                                if (listener != null) {
                                    listener.onSuccess(0, worksId);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(code, msg);
                                }
                            }
                        } catch (JSONException e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    //获取我的作品
    public void getmyworks(String worksId, final OnResultListener listener) {
        // Posts a works id to user/getmyworks and returns a Gson-parsed ComposeResultBean on code
        // 0, onSuccess(code, message) for other codes and onFailure for parse errors.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/getmyworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<ComposeResultBean>>() {
                            }.getType();
                            BaseData<ComposeResultBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取作品试听数据
    public void getmyworksTrial(String worksId, final OnResultListener listener) {
        // Same request and reply handling as getmyworks, sent to appapplet/getmyworks.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("worksid", worksId);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("appapplet/getmyworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<ComposeResultBean>>() {
                            }.getType();
                            BaseData<ComposeResultBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取课程互动列表
    public void getinterlist(String expid, final OnResultListener listener) {
        // Posts expid to class/getinterlist and returns a List of PlayBean; data must be a JSON
        // array for Gson to parse it, and anything else ends in onFailure.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        queryMap.put("expid", expid);
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/getinterlist", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<List<PlayBean>>>() {
                            }.getType();
                            BaseData<List<PlayBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取订单数量
    public void getordernum(final OnResultListener listener) {
        // Posts only appid, token and the optional user id to user/getordernum and returns a
        // PayNumBean on code 0, following the same onSuccess(code, message) and onFailure mapping
        // as getmyworks.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/getordernum", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<PayNumBean>>() {
                            }.getType();
                            BaseData<PayNumBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取站点内容
    public void getcontent(String id, final OnResultListener listener) {
        // Posts an id to site/getcontent, the same path as postContent, but with UserUtil's token
        // and the optional user id, and hands the listener the whole reply text with code 0.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("id", id);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("site/getcontent", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            // The listener is called directly here, and a non-blank reply is
                            // passed on even when its code is non-zero, so the caller must parse
                            // the text and check the code itself.
                            listener.onSuccess(0, res);
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //课程作品信息
    public void worksinfo(String worksId, final OnResultListener listener) {
        // Posts a works id to class/worksinfo and returns a Gson-parsed WorkDetailBean on code 0,
        // with onSuccess(code, message) for other codes and onFailure for parse errors.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("worksid", worksId);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/worksinfo", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            // The raw reply is logged before the empty check.
                            LogUtil.e("==========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<WorkDetailBean>>() {
                            }.getType();
                            BaseData<WorkDetailBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //课程试听获取课程作品信息
    public void worksinfoTrial(String worksId, final OnResultListener listener) {
        // Same request and reply handling as worksinfo, sent to appapplet/worksinfo.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("worksid", worksId);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("appapplet/worksinfo", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<WorkDetailBean>>() {
                            }.getType();
                            BaseData<WorkDetailBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //课程图片作品信息
    public void imgworksinfo(String worksId, final OnResultListener listener) {
        // Uses the same class/worksinfo path and parameters as worksinfo, so the request is
        // identical; the two differ only in the bean type Gson fills, here ImgWorkDetailBean.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        queryMap.put("worksid", worksId);
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("class/worksinfo", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<ImgWorkDetailBean>>() {
                            }.getType();
                            BaseData<ImgWorkDetailBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //消息中心
    public void messageIndex(final OnResultListener listener) {
        // Posts to message/index and returns a MsgNumBean. There is no empty-body check: Gson
        // returns null for an empty reply, base.getCode() then throws, and the catch reports
        // onFailure.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("message/index", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            Type type = new TypeToken<BaseData<MsgNumBean>>() {
                            }.getType();
                            BaseData<MsgNumBean> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //赞
    public void messageLoves(final OnResultListener listener) {
        // Posts to message/loves and returns a List of MsgZanBean; an empty reply reaches
        // onFailure in the same way as in messageIndex.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("message/loves", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            Type type = new TypeToken<BaseData<List<MsgZanBean>>>() {
                            }.getType();
                            BaseData<List<MsgZanBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });

    }

    //每日列表
    public void getDailyList(final OnResultListener listener) {
        // Posts to everyday/Dailylist and returns a List of DailyBean, with the same empty-reply
        // behaviour as messageIndex.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("everyday/Dailylist", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            Type type = new TypeToken<BaseData<List<DailyBean>>>() {
                            }.getType();
                            BaseData<List<DailyBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //评论
    public void messageComment(final OnResultListener listener) {
        // Posts to message/comment and returns a List of MsgCommentBean, again ending in onFailure
        // for an empty reply because Gson yields null.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("message/comment", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========" + res);
                            Type type = new TypeToken<BaseData<List<MsgCommentBean>>>() {
                            }.getType();
                            BaseData<List<MsgCommentBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取版本号
    public void getversion(final OnResultListener listener) {
        UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        // Sends appid and the app's version name from AppUtils, with no token, to site/getversion
        // and returns a Version bean on code 0, onSuccess(code, message) for other codes and
        // onFailure for failures.
        queryMap.put("appid", 2);
        queryMap.put("version", AppUtils.getVersionName(mContext));
        String site = "";
        // When Urls.BaseUrl is the empty string, the request goes to a fixed fallback base URL;
        // otherwise the configured base URL is used.
        if (Urls.BaseUrl.equals("") || Urls.BaseUrl == null) {
            site = "https://app.sample-api.example/api/";
        } else {
            site = Urls.BaseUrl;
        }
        new Novate.Builder(mContext)
                .baseUrl(site)
                .addLog(true)
                .addCache(false)
                .build()
                .post("site/getversion", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtil.e("=========version========" + e.toString());
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==============version==================" + res);
                            Type type = new TypeToken<BaseData<Version>>() {
                            }.getType();
                            // An empty reply makes Gson return null, so base.getCode() throws and
                            // the catch reports onFailure after logging.
                            BaseData<Version> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            LogUtil.e("=========version========" + e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取用户信息，请求不带token
     *
     * @param listener
     */
    public void getUserInfo(final OnResultListener listener) {
        // Posts appid, the version name and the optional user id to user/getuserinfo, using the
        // same base URL fallback as getversion, and returns a newly parsed UserInfo on code 0;
        // this method does not store it.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("version", AppUtils.getVersionName(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        String site = "";
        if (Urls.BaseUrl.equals("") || Urls.BaseUrl == null) {
            site = "https://app.sample-api.example/api/";
        } else {
            site = Urls.BaseUrl;
        }
        new Novate.Builder(mContext)
                .baseUrl(site)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/getuserinfo", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtil.e("=========version========" + e.toString());
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==============version==================" + res);
                            Type type = new TypeToken<BaseData<UserInfo>>() {
                            }.getType();
                            // As in getversion, an empty reply yields a null base and ends in
                            // onFailure.
                            BaseData<UserInfo> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            LogUtil.e("=========version========" + e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    //站内信
    public void notice(final OnResultListener listener) {
        // Posts to message/notice and returns a List of MsgNotifyBean. Unlike the other message
        // requests it checks for an empty reply first, so an empty body toasts and gives no
        // callback, and parse errors give none either.
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("message/notice", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            if (res.trim().isEmpty()) {
                                ToastUtil.getInstanc(mContext).showToast("无响应");
                                return;
                            }
                            Type type = new TypeToken<BaseData<List<MsgNotifyBean>>>() {
                            }.getType();
                            BaseData<List<MsgNotifyBean>> base = new Gson().fromJson(res, type);
                            if (base.getCode() == 0) {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getData());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(base.getCode(), base.getMessage());
                                }
                            }
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //更新机器码
    public void checkmobile(String machineCode, final OnResultListener listener) {
        // Posts the given machine code with appid, token and the optional user id to
        // site/updatemachine, using the same base URL fallback as getversion. Only whether code
        // equals 0 is reported: onSuccess(0, null) or onFailure.
        Map<String, Object> queryMap = new HashMap<>();
        UserInfo userInfo = UserUtil.getUserInfo(mContext);
        queryMap.put("machine", machineCode);
        queryMap.put("appid", 2);
        queryMap.put("token", UserUtil.getToken(mContext));
        if (userInfo != null) {
            queryMap.put("userid", userInfo.getUserid());
        }
        String site = "";
        if (Urls.BaseUrl.equals("") || Urls.BaseUrl == null) {
            site = "https://app.sample-api.example/api/";
        } else {
            site = Urls.BaseUrl;
        }
        new Novate.Builder(mContext)
                .baseUrl(site)
                .addLog(true)
                .addCache(false)
                .build()
                .post("site/updatemachine", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            JSONObject jobj = new JSONObject(res);
                            // code is read with getString, which turns a numeric 0 into "0", so
                            // both 0 and "0" from the server count as success.
                            String code = jobj.getString("code");
                            if (code.equals("0")) {
                                // The listener is called directly in every branch of this
                                // callback.
                                listener.onSuccess(0, null);
                            } else {
                                listener.onFailure();
                            }
                            LogUtil.e("=======checkmobile===resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, including a missing code key or an empty body that
                            // JSONObject cannot parse, ends in onFailure.
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * Posts the caller's map to user/createworks, the same path as createWorks, and only logs the
     * reply; the listener is called solely on transport errors.
     */
    public void test(Map<String, Object> queryMap, final OnResultListener listener) {
        new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build()
                .post("user/createworks", queryMap, new MyBaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtil.e("==========resiult=========" + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
