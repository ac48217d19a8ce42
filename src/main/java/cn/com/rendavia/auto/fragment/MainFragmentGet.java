/*
 * Builds the home screen from one index request. initView inflates the layout and wires the fixed
 * shortcut links and buttons, and initData sends the request. The first reply that parses with
 * data fills the banner pager, a horizontal article list, up to three expert cards, a rotating
 * headline ticker, four article tiles and an ad image. Each such reply is also saved in
 * preferences under "main_response", and a network error replays that saved copy through
 * onSuccessResponse. The ticker runs on a Handler: postRun schedules message 10101 five seconds
 * ahead, each message advances the shared index and reschedules, and onPause and onResume stop and
 * restart that loop.
 */
package cn.com.rendavia.auto.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.MainActivity;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSendOrderActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMainActivity;
import cn.com.rendavia.auto.activity.hammer.HammerQueteListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerSendOrderActivity;
import cn.com.rendavia.auto.activity.job.RecruitNewActivity;
import cn.com.rendavia.auto.activity.job.ResumeListActivity;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleListActivity;
import cn.com.rendavia.auto.activity.parts.PartsBuyActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.adapter.MainSlideInit;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.HeadLineBean;
import cn.com.rendavia.auto.bean.MainBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.PreferencesUtils;
import cn.com.rendavia.auto.utils.image.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentGet extends BaseFragment {

    /**
     * Holds the same view as rootView once initView has run, so header lookups here and in
     * MainSlideInit search the whole fragment layout.
     */
    View headView;
    RecyclerView recyclerView;
    MainSlideInit mainSlideInit;
    HTextView txt_top_content;
    View txt_more_star;
    View txt_more_repair;
    /**
     * Set by initTopText and read by the handler and by the ticker's click listener; it stays null
     * until a reply with data is applied.
     */
    MainBean.HeadLines headLines;
    /**
     * Flipped to true by the first reply with data, so later replies, including a cached one
     * replayed after an error, do not build the views again.
     */
    boolean hasHeadView = false;

    @Override
    protected void initData() {
        super.initData();
        getMainRequest();
    }

    @Override
    protected View initView() {
        hasInit = true;
        LogUtil.i("initView");
        rootView = mInflater.inflate(R.layout.fragment_main_scoll, mContainer, false);
        // Header lookups go through headView, so it must be assigned before getHeadView is called.
        headView = rootView;
        getHeadView();
        return rootView;
    }

    /**
     * Finds the horizontal list and the two "more" links, wires their clicks, hands headView to
     * initEightBtn and returns the same view.
     */
    public View getHeadView() {

        recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerview_horizontal);
        txt_more_star = headView.findViewById(R.id.txt_more_star);
        txt_more_repair = headView.findViewById(R.id.txt_more_repair);


        txt_more_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ExpertMainActivity.class);
            }
        });

        // This link does not open a new screen; it asks MainActivity to show index 1, so mContext
        // has to be a MainActivity or the cast fails on click.
        txt_more_repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).showIndex(1);
            }
        });
        initEightBtn(headView);
        return headView;
    }

    /**
     * Wires the eight shortcut buttons. The request buttons first require a login and then check
     * App.user's role before opening a screen, and the others open their screen or show a toast at
     * once.
     */
    private void initEightBtn(View headView) {
        View txt_buy_device = headView.findViewById(R.id.txt_buy_device);
        txt_buy_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    // Role 3 is turned away here with a toast, and the parts button turns away
                    // role 2 with the same text; every other logged-in role opens the request
                    // screen.
                    if (App.user.getRole() == 3) {
                        showToast("你不能给自己发需求");
                    } else {
                        openActivity(EquipmentSendOrderActivity.class);
                    }
                }
            }
        });

        View txt_master_circle = headView.findViewById(R.id.txt_master_circle);
        txt_master_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MasterCircleListActivity.class);
            }
        });

        View txt_buy_parts = headView.findViewById(R.id.txt_buy_parts);
        txt_buy_parts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    if (App.user.getRole() == 2) {
                        showToast("你不能给自己发需求");
                    } else {
                        openActivity(PartsBuyActivity.class);
                    }
                }
            }
        });

        View txt_resume = headView.findViewById(R.id.txt_resume);
        txt_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the buttons above, this one tests App.user directly and only shows a
                // toast when nobody is logged in, without opening LoginActivity.
                if (App.user == null) {
                    showToast("请先登录");
                } else {
                    LogUtil.i("===="+"修理厂为1================" + App.user.getRole());
                    // Only role 1 reaches the resume list, and every other role gets the toast
                    // asking for that kind of account.
                    if (App.user != null && App.user.getRole() != 1) {
                        showToast("请使用修理厂用户登录");
                    } else {
                        openActivity(ResumeListActivity.class);
                    }
                }
            }
        });

        View txt_recruit = headView.findViewById(R.id.txt_recruit);
        txt_recruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RecruitNewActivity.class);
            }
        });

        View txt_master_help = headView.findViewById(R.id.txt_master_help);
        txt_master_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ExpertMainActivity.class);
            }
        });


        View txt_listen = headView.findViewById(R.id.txt_listen);
        txt_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast; no screen is opened from this button.
                showToast("即将上线");
            }
        });


        View txt_hammer = headView.findViewById(R.id.txt_hammer);
        txt_hammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.user == null) {
                    openActivity(LoginActivity.class);
                } else {
                    LogUtil.i("=============== App.user.getRole() =====" + App.user.getRole());
                    LogUtil.i("=============== App.user.getGarage() =====" + App.user.getGarage());
                    LogUtil.i("=============== App.user.getHammer() =====" + App.user.getHammer());
                    // Role 1 is routed by getGarage and role 0 by getHammer, and any other role
                    // gets the no-permission toast. Only value 1 opens a screen, for example role
                    // 0 with hammer 1 opens the quote list. For role 0 the values 0, 2 and 3 all
                    // show the same toast, and a value outside 0 to 3 matches no case, so the
                    // click does nothing.
                    if (App.user.getRole() == 1) {
                        // 0=未申请，1=通过，2=申请中，3=被拒绝
                        switch (App.user.getGarage()) {
                            case 0:
                                showToast("请认证维修厂");
                                break;
                            case 1:
                                openActivity(HammerSendOrderActivity.class);
                                break;
                            case 2:
                                showToast("认证审核中");
                                break;
                            case 3:
                                showToast("认证审核未通过，请重新申请");
                                break;
                        }
                    } else if (App.user.getRole() == 0) {
                        // 0=未申请，1=通过，2=申请中，3=被拒绝
                        switch (App.user.getHammer()) {
                            case 0:
                                showToast("请认证快锤");
                                break;
                            case 1:
                                openActivity(HammerQueteListActivity.class);
                                break;
                            case 2:
                                showToast("请认证快锤");
                                break;
                            case 3:
                                showToast("请认证快锤");
                                break;
                        }
                    } else {
                        showToast("你没有权限");
                    }
                }
            }
        });
    }

    /**
     * Sends an empty parameter map and passes this fragment as the callback, so the reply comes
     * back through onSuccessResponse or onErrorResponse.
     */
    protected void getMainRequest() {
        Map<String, String> params = new HashMap<>();
        sendNetRequest("http://api.example/index.php?r=api-index", params, this);
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        LogUtil.i(error);

        // Falls back to the last reply saved by onSuccessResponse; with nothing saved the screen
        // is left as it is. The replay passes the same hasHeadView gate, so it changes nothing
        // once the views were built.
        String response = PreferencesUtils.getPreferences(mContext, "main_response");
        if (!TextUtils.isEmpty(response)) {
            onSuccessResponse(response);
        }

    }

    @Override
    public void onSuccessResponse(String response) {
        LogUtil.i("====================main===============");
        LogUtil.i("====================main===============");
        LogUtil.i("====================main===============");
        LogUtil.i("====================main===============" + response);

        // GsonUtils turns the raw reply into a DataTemplant wrapping a MainBean; a null result or
        // a missing data object returns here before any view is touched.
        DataTemplant<MainBean> dataTemplant = new GsonUtils<MainBean>(MainBean.class, response).fromJson();
        if (dataTemplant == null || dataTemplant.getData() == null) {
            return;
        }
        DataTempList<ArticleBean> dataTempList = new DataTempList<>();
        // These fields are read only once the response and its data object are known to exist.
        dataTempList.setData(dataTemplant.getData().getNews());
        dataTempList.setPage(dataTemplant.getPage());
        dataTempList.setTotal_page(dataTemplant.getTotal_page());
        dataTempList.setError_code(dataTemplant.getError_code());
        // Only the first reply with data gets past this gate, since hasHeadView is set at once and
        // is never reset here.
        if (dataTemplant != null && !hasHeadView) {
            hasHeadView = !hasHeadView;
            mainBean = dataTemplant.getData();
            if (mainBean != null) {
                // A reply is saved only after it parsed with data, so the copy replayed on error
                // is one that reached this point.
                PreferencesUtils.setPreferences(mContext, "main_response", response);
                mainSlideInit = new MainSlideInit();
                // The banner pager is created only here, which is why onPause and onResume test
                // mainSlideInit for null before pausing it.
                mainSlideInit.initSlidePager(mContext, headView, mainBean.getBanner());
                //接下来初始化其他控件
                initHorizaontal(mainBean.getCasus().getData());
                initExpert(mainBean.getExpert());
                // Also starts the headline ticker loop through postRun.
                initTopText(mainBean.getHeadlines());
                initArticle(mainBean);

                // The ad is loaded only if present, but the click listener is always set. It
                // rereads mainBean.getAd() on click and opens VedioActivity only when the ad has a
                // non-empty URL, so with no ad the image stays blank and clicks do nothing.
                ImageView image_ad = (ImageView) rootView.findViewById(R.id.image_ad);
                if (mainBean.getAd() != null) {
                    Glide.with(mContext).load(mainBean.getAd().getImg()).into(image_ad);
                }
                image_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainBean.getAd() != null && !TextUtils.isEmpty(mainBean.getAd().getUrl())) {
                            Intent intent = new Intent(mContext, VedioActivity.class);
                            intent.putExtra("url", mainBean.getAd().getUrl());
                            intent.putExtra("table_id", mainBean.getAd().getAd_id());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the four article tiles: tile 1 from getVideo, tiles 2 and 3 from the first two getChat
     * entries, and tile 4 from getRefit. The video entry and two chat entries are read directly,
     * so the reply is expected to contain them.
     */
    private void initArticle(final MainBean mainBean) {
        if (mainBean != null) {
            ImageView[] imgs = new ImageView[6];
            imgs[0] = (ImageView) rootView.findViewById(R.id.img_item_1_1);
            imgs[1] = (ImageView) rootView.findViewById(R.id.img_item_2_1);
            imgs[2] = (ImageView) rootView.findViewById(R.id.img_item_2_2);
            imgs[3] = (ImageView) rootView.findViewById(R.id.img_item_3_1);
            imgs[4] = (ImageView) rootView.findViewById(R.id.img_item_3_2);
            imgs[5] = (ImageView) rootView.findViewById(R.id.img_item_3_3);
            Glide.with(mContext).load(mainBean.getVideo().getImg()).into(imgs[0]);
            Glide.with(mContext).load(mainBean.getChat().get(0).getImg()).into(imgs[1]);
            Glide.with(mContext).load(mainBean.getChat().get(1).getImg()).into(imgs[2]);
            // Refit images load only when refit has more than two images. With three or more, the
            // first three fill the three slots, and with two, no slot is filled, though the refit
            // title below is still set.
            if (mainBean.getRefit()!=null && mainBean.getRefit().getImgs().size() > 2) {
                Glide.with(mContext).load(mainBean.getRefit().getImgs().get(0)).into(imgs[3]);
                Glide.with(mContext).load(mainBean.getRefit().getImgs().get(1)).into(imgs[4]);
                Glide.with(mContext).load(mainBean.getRefit().getImgs().get(2)).into(imgs[5]);
            }

            TextView[] titles = new TextView[4];
            titles[0] = (TextView) rootView.findViewById(R.id.txt_title_1);
            titles[1] = (TextView) rootView.findViewById(R.id.txt_title_2);
            titles[2] = (TextView) rootView.findViewById(R.id.txt_title_3);
            titles[3] = (TextView) rootView.findViewById(R.id.txt_title_4);


            titles[0].setText(mainBean.getVideo().getArticle_title());
            titles[1].setText(mainBean.getChat().get(0).getArticle_title());
            titles[2].setText(mainBean.getChat().get(1).getArticle_title());
            // The refit title is set only when the refit section is present.
            if (mainBean.getRefit() != null) {
                titles[3].setText(mainBean.getRefit().getArticle_title());
            }


            View item_layout_1 = rootView.findViewById(R.id.item_layout_1);
            View item_layout_2 = rootView.findViewById(R.id.item_layout_2);
            View item_layout_3 = rootView.findViewById(R.id.item_layout_3);
            View item_layout_4 = rootView.findViewById(R.id.item_layout_4);
            // Every tile opens VedioActivity with its entry's URL and with its aid under
            // "table_id"; the entries are read from the final mainBean parameter when the click
            // happens.
            item_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mainBean.getVideo().getUrl());
                    intent.putExtra("table_id", mainBean.getVideo().getAid());
                    startActivity(intent);
                }
            });
            // Tile 4 reads getRefit only when clicked, whatever the refit check above decided.
            item_layout_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mainBean.getRefit().getUrl());
                    intent.putExtra("table_id", mainBean.getRefit().getAid());
                    startActivity(intent);
                }
            });
            item_layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mainBean.getChat().get(0).getUrl());
                    intent.putExtra("table_id", mainBean.getChat().get(0).getAid());
                    startActivity(intent);
                }
            });
            item_layout_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mainBean.getChat().get(1).getUrl());
                    intent.putExtra("table_id", mainBean.getChat().get(1).getAid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * With a null list the RecyclerView gets neither a layout manager nor an adapter. Otherwise
     * each row binds an article's title and image through item_main_repair.
     */
    private void initHorizaontal(final List<ArticleBean> list) {
        if (list != null) {
            LogUtil.e("============================initHorizaontal==============================");
            // The list scrolls sideways because the orientation is switched to horizontal before
            // the manager is attached.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //设置布局方向
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            CommonAdapter<ArticleBean> mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_main_repair, list) {
                @Override
                public void convert(ViewHolder holder, ArticleBean articleBean, int position) {
                    holder.setText(R.id.txt_title, articleBean.getArticle_title());
                    ImageView img_icon = holder.getView(R.id.img_icon);
                    Glide.with(mContext).load(articleBean.getImg()).into(img_icon);
                }
            };
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", list.get(position).getUrl());
                    intent.putExtra("table_id", list.get(position).getAid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled, so they do nothing here.
                    return false;
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Fills up to three expert cards. The loop stops at 3 or at the list size, so with two experts
     * only the first two cards get content and a click listener, and the third keeps its layout
     * defaults.
     */
    private void initExpert(final MainBean.Expert expert) {
        View[] layoutExpert = new View[3];
        layoutExpert[0] = rootView.findViewById(R.id.layout_star_1);
        layoutExpert[1] = rootView.findViewById(R.id.layout_star_2_1);
        layoutExpert[2] = rootView.findViewById(R.id.layout_star_2_2);

        ImageView[] imageExpert = new ImageView[3];
        TextView[] titleExpert = new TextView[3];
        TextView[] contentExpert = new TextView[3];
        imageExpert[0] = (ImageView) rootView.findViewById(R.id.image_head_1);
        imageExpert[1] = (ImageView) rootView.findViewById(R.id.image_head_2);
        imageExpert[2] = (ImageView) rootView.findViewById(R.id.image_head_3);
        titleExpert[0] = (TextView) rootView.findViewById(R.id.txt_star_title_1);
        titleExpert[1] = (TextView) rootView.findViewById(R.id.txt_star_title_2);
        titleExpert[2] = (TextView) rootView.findViewById(R.id.txt_star_title_3);
        contentExpert[0] = (TextView) rootView.findViewById(R.id.txt_star_content_1);
        contentExpert[1] = (TextView) rootView.findViewById(R.id.txt_star_content_2);
        contentExpert[2] = (TextView) rootView.findViewById(R.id.txt_star_content_3);
        for (int i = 0; i < 3&&i<expert.getData().size(); i++) {
            // Copies i into a final local so each listener keeps its own position; this local
            // shadows the ticker's index field inside the loop.
            final int index = i;
            if (i == 0) {
                // The first portrait loads unchanged, and the other two are cropped to circles by
                // GlideCircleTransform.
                Glide.with(mContext).load(expert.getData().get(i).getPortrait()).into(imageExpert[i]);
            } else {
                Glide.with(mContext).load(expert.getData().get(i).getPortrait()).transform(new GlideCircleTransform(mContext)).into(imageExpert[i]);
            }

            titleExpert[i].setText(expert.getData().get(i).getCompany_name());
            // Subtitle is the expert's position and real name joined by three spaces.
            contentExpert[i].setText(expert.getData().get(i).getPosition() + "   " + expert.getData().get(i).getReal_name());

            layoutExpert[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uid is read from the list on click and sent to ExpertDetailActivity as
                    // an int under "expert_uid".
                    int expert_uid = expert.getData().get(index).getUid();
                    Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                    intent.putExtra("expert_uid", expert_uid);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /**
     * Position of the headline on screen, shared by the handler, initTopText and the ticker's
     * click listener.
     */
    private int index = 0;
    /**
     * Time of the last text change; with the 2000 ms check below, a tick that arrives less than
     * two seconds after the previous change changes nothing.
     */
    long lastRefreshTime = 0;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the fragment, the
     * thread that handleMessage then uses to touch the views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (10101 == msg.what) {
                    if (isPause != true && System.currentTimeMillis() - lastRefreshTime >= 2000) {
                        // Wraps with modulo, so with 4 headlines index 3 becomes 0. A null or
                        // empty headline list throws here, which leads to the catch below.
                        index = (index + 1) % headLines.getData().size();
                        txt_top_content.setAnimateType(HTextViewType.ANVIL);
                        String text = headLines.getData().get(index).getArticle_title();
                        // Titles longer than 19 characters are cut to their first 17 plus "...",
                        // so a 25-character title shows as 20 characters.
                        if (text.length() > 19) {
                            text = text.substring(0, 17) + "...";
                        }
                        txt_top_content.setText(text);
                        txt_top_content.animateText(text);
                        // Stamped only when the text changes, so skipped ticks do not push the
                        // next change back.
                        lastRefreshTime = System.currentTimeMillis();
                    }
                    // The next tick is scheduled even when this one was skipped. An exception
                    // thrown above skips this call and stops the loop until onResume.
                    postRun();
                }
            } catch (Exception e) {
                // Failures are only printed, and because postRun is skipped the ticker stays
                // stopped.
                e.printStackTrace();
            }

        }
    };
    /**
     * Cleared in onResume and set in onPause; while true, a tick that still arrives leaves the
     * text unchanged but schedules the next one.
     */
    private boolean isPause = false;
    /**
     * Keeps the headlines for the ticker and shows the title at the current index at once, when
     * there is at least one headline.
     */
    private void initTopText(final MainBean.HeadLines headLines) {
        this.headLines = headLines;
        txt_top_content = (HTextView) rootView.findViewById(R.id.txt_top_content);
        // The bounds check also covers an index left over from an earlier list, and when it fails
        // the view keeps its current text.
        if (headLines != null && headLines.getData() != null && index < headLines.getData().size()) {
            txt_top_content.setText(headLines.getData().get(index).getArticle_title());
        }
        // The loop starts even without headlines; the first tick then fails inside the handler's
        // try and the loop stops.
        postRun();
        txt_top_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VedioActivity.class);
                // Reads the current index on click, so it opens whichever headline the ticker is
                // showing at that moment.
                intent.putExtra("url", headLines.getData().get(index).getUrl());
                intent.putExtra("table_id", headLines.getData().get(index).getAid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        LogUtil.i("=========="+"main"+"=========onResume==" + isPause);
        LogUtil.i("=========="+"main"+"=========onResume==" + isPause);
        LogUtil.i("=========="+"main"+"=========onResume==" + isPause);
        if (handler != null) {
            handler.removeMessages(10101);
            postRun();
        }
        if(mainSlideInit!=null){
            mainSlideInit.setPause(false);
        }

    }

    @Override
    public void onPause() {
        LogUtil.i("=========="+"main"+"=========onPause==" + isPause);
        LogUtil.i("=========="+"main"+"=========onPause==" + isPause);
        LogUtil.i("=========="+"main"+"=========onPause==" + isPause);
        LogUtil.i("=========="+"main"+"=========onPause==" + isPause);
        super.onPause();
        isPause = true;
        if (handler != null) {
            // Removes queued messages and any Runnable posted by postRun; onResume restarts the
            // ticker.
            handler.removeCallbacksAndMessages(null);
        }
        if(mainSlideInit!=null){
            mainSlideInit.setPause(true);
        }
    }

    /**
     * Removes a queued 10101 message, then posts a Runnable that sends 10101 after 5000 ms. A
     * Runnable already waiting is not removed by this, and the 2000 ms check in handleMessage
     * keeps ticks less than two seconds apart from both changing the text.
     */
    public void postRun() {
        handler.removeMessages(10101);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(10101);
            }
        }, 5000);

    }

    /**
     * Set from the first reply with data and read again by the ad click listener when it runs.
     */
    private MainBean mainBean;
}
