/*
 * Shows a swipeable deck of image cards for one category of fixed remote image URLs at a time, and
 * each pull-to-refresh moves to the next of five categories. All state is shared through fields.
 * face_list1 is the one list that initData fills, the adapter reads and the swipe callback removes
 * from. refresh picks the category, and type holds its label for the marquee. Setup runs
 * onCreateView, then initData, initView and setCardCallback. A pull runs getData, which empties
 * the deck and after a delay reloads it and rebuilds adapter and callback. A card's download
 * button fetches the full image on a worker thread, then goes through requestRunPermisssion and
 * onRequestPermissionsResult before the file is added to the system album.
 */
package com.selnedex.paoniu.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.listener.PermissionListener;
import com.selnedex.paoniu.utils.ImgUtils;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.yuqirong.cardswipelayout.CardItemTouchHelperCallback;
import me.yuqirong.cardswipelayout.CardLayoutManager;
import me.yuqirong.cardswipelayout.OnSwipeListener;

public class SisterExpressionFragment extends Fragment {
    private ImageView second;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The single list instance behind the deck. initData refills it, swipes remove from it, and
     * getItemCount reads it, so every change is followed by notifyDataSetChanged.
     */
    private List<String> face_list1 = new ArrayList<>();
    /**
     * Index of the current category, meaningful as 0 to 4 in initData. getData increments it
     * before the delayed step wraps values above 4 back to 0, so for up to 2000 ms it can be 5.
     */
    private int refresh = 0;
    /**
     * Label shown in the marquee of card 0. initData overwrites it for every known category, so
     * this starting value is replaced in onCreateView before any card binds.
     */
    private String type = "小情话";
    /**
     * Listener of the latest requestRunPermisssion call. onRequestPermissionsResult reports to
     * whatever is stored here, so a second request made before the first answers replaces the
     * first listener.
     */
    private PermissionListener mListener;
    /**
     * Kept between calls so setCardCallback can detach the previous helper before it attaches a
     * new one.
     */
    private ItemTouchHelper touchHelper;
    /**
     * onRequestPermissionsResult only handles results that carry this code.
     */
    private static final int PERMISSION_REQUESTCODE = 100;
    /**
     * Taken from the container in onCreateView, and used for the top image load and the report
     * toast.
     */
    private Context context;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sister_expression, container, false);
        context = container.getContext();
        // The list must be filled before initView, because setCardCallback installs an adapter
        // that reads face_list1. With refresh still 0, the deck starts at category 0.
        initData(refresh);
        initView(view);
        return view;
    }

    /**
     * Empties face_list1 and refills it with the fixed URLs of category id, setting type to that
     * category's label. An id outside 0 to 4 falls to default, which leaves the list empty and
     * type unchanged. The adapter is not notified here, so each caller does that.
     */
    private void initData(int id) {
        face_list1.clear();
        switch (id) {
            case 0:
                type = "打招呼";
                face_list1.add("https://wx4.sinaimg.cn/mw1024/0066LY0Xly1fgysi5u7pyj30j60hu0th.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fe7c0itqtmj30k00k0jru.jpg");
                face_list1.add("https://wx2.sinaimg.cn/thumb180/dc87d86dly1fxi4athik3j20k00ri75r.jpg");
                face_list1.add("https://wx1.sinaimg.cn/thumb180/0070NjJ5ly1fxi4p1dk0uj303c035jr8.jpg");
                face_list1.add("https://wx4.sinaimg.cn/thumb180/006a3NIQly1fxi4by1oe2j307807et8n.jpg");
                face_list1.add("https://wx1.sinaimg.cn/thumb180/cf6abe52ly1fxi4bb7dnhj20qo0qogoh.jpg");
                face_list1.add("https://wx2.sinaimg.cn/thumb180/005Q2M9rgy1fxi4dwz8dtj30ih0dzjrz.jpg");
                face_list1.add("https://wx4.sinaimg.cn/thumb180/005SY0lUgy1fxi5bk97exj305z05zmx1.jpg");
                face_list1.add("https://wx2.sinaimg.cn/thumb180/72f8342bly1fxi534uvlej209q097jrz.jpg");
                face_list1.add("https://wx2.sinaimg.cn/thumb180/83571c12ly1fxi4bi3wq4j205i05iaa0.jpg");
                face_list1.add("https://wx3.sinaimg.cn/thumb180/0066m9fxgy1fxi4bjflh5j305205igll.jpg");
                face_list1.add("https://wx3.sinaimg.cn/thumb180/accd59c3gy1fxi4hcyp2cj209q09q74l.jpg");
                face_list1.add("https://wx1.sinaimg.cn/thumb180/c55ff239gy1fxi4k7b4p4j204t04mweh.jpg");
                face_list1.add("https://wx3.sinaimg.cn/thumb180/e77b5903ly1fxieql95mmj20f00f00tm.jpg");
                face_list1.add("https://wx3.sinaimg.cn/bmiddle/a525d893ly1fxi9gbnaulj206t08c0sx.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/005Lm41bly1fxiel8zxsfj30m80oedgy.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/00636Vwwly1fxi4lq0iypj305i049wee.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/ca42efdcgy1fxttbhlsrij20g40cawez.jpg");

                break;
            case 1:
                type = "小情话";
                face_list1.add("http://wx1.sinaimg.cn/mw1024/0066LY0Xly1fofyos4cjxj307t08tdfy.jpg");
                face_list1.add("http://wx4.sinaimg.cn/mw1024/0066LY0Xly1fofyorsrxwj30b20b2mxd.jpg");
                face_list1.add("http://wx3.sinaimg.cn/mw1024/0066LY0Xly1fofyosd8doj30b20b23yq.jpg");
                face_list1.add("http://wx2.sinaimg.cn/mw1024/0066LY0Xly1fofyosqt9nj30k00k00tt.jpg");
                face_list1.add("http://wx2.sinaimg.cn/mw1024/0066LY0Xly1fo97zforngj30c80c8js9.jpg");
                face_list1.add("http://wx3.sinaimg.cn/mw1024/0066LY0Xly1fet74br371j30k00k0my6.jpg");
                face_list1.add("http://wx2.sinaimg.cn/mw1024/0066LY0Xly1fet74cfzz9j30k00k0wfv.jpg");
                face_list1.add("http://wx3.sinaimg.cn/mw1024/0066LY0Xly1fet74dcol7j30k00k0t9q.jpg");
                face_list1.add("http://wx3.sinaimg.cn/mw1024/0066LY0Xly1fet74dz0kyj30k00k0myd.jpg");
                face_list1.add("http://wx1.sinaimg.cn/mw1024/0066LY0Xly1fet74eerrnj30k00k0wfm.jpg");
                face_list1.add("http://wx4.sinaimg.cn/mw1024/0066LY0Xly1fet74ezpfjj30k00k0myh.jpg");
                face_list1.add("http://wx1.sinaimg.cn/mw1024/0066LY0Xly1fet74fe185j30k00k0q41.jpg");
                face_list1.add("http://wx2.sinaimg.cn/mw1024/0066LY0Xly1fet74gbujxj30k00k0gmm.jpg");

                break;
            case 2:
                type = "求原谅";
                face_list1.add("https://wx3.sinaimg.cn/mw1024/0066LY0Xly1fjwnfuxdfej308c06vjre.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/0066LY0Xly1fjwnfvnx3gj308c06hmx6.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/0066LY0Xly1fjwnfw5tkvj308c071dfv.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/0066LY0Xly1fjwnfwig2rj308c06tjrf.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/0066LY0Xly1fjwnfuhn2rj308c06aaa2.jpg");
                face_list1.add("https://wx3.sinaimg.cn/mw1024/0066LY0Xly1fjwnfwsomgj308c06kjrf.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fjwnfxb7y9j308c06nmx5.jpg");
                face_list1.add("https://wx3.sinaimg.cn/mw1024/0066LY0Xly1fjwnfxqxqrj308c06ft8n.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fjwnfy6g9oj308c06wmx9.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/005OU8Engy1fxja6pyrvqj30go0gg756.jpg");
                face_list1.add("https://wx2.sinaimg.cn/bmiddle/005Lt4NLgy1fxh3qdfnxvj30j60j275b.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/741b9337gy1fxh92dcsaoj20k00k00tn.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/741b9337gy1fxh92dcsaoj20k00k00tn.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/d7082550ly1fxh3rm695mj20id0gcwi4.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/005OuKfEly1fxh7n75oycj30go0ggaam.jpg");

                break;
            case 3:
                type = "段子";
                face_list1.add("https://wx3.sinaimg.cn/mw1024/0066LY0Xly1fpttig7bd7j30500503yh.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fphuyoueqgj30j60j6q4a.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/0066LY0Xly1fphuynm3q9j303602q744.jpg");
                face_list1.add("https://wx3.sinaimg.cn/mw1024/0066LY0Xly1fphuyoibs4j30b20bl0ta.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fofyq5mpy8j30c80bmdha.jpg");
                face_list1.add("https://wx1.sinaimg.cn/thumb180/979d2a64gy1fxi4rdxa0wj20c80c174g.jpg");
                face_list1.add("https://wx3.sinaimg.cn/thumb180/77580d7bgy1fxi4e9r8yoj205s059mx3.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw690/415f82b9ly1fxh3o312a3j205i05iq37.jpg");
                face_list1.add("https://wx2.sinaimg.cn/bmiddle/ad596b6dgy1fxh41kydb5j20e80e8q3y.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/6472711cgy1fxi1hyrdsgj20dc0dfgni.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/005Cb3CWly1fxh7a54ujdj304q04gmx4.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/005Jyu3Cly1fxh65y6w2cj30k00j4dh5.jpg");
                face_list1.add("https://wx2.sinaimg.cn/bmiddle/b8a8d7b3ly1fxh4g6q1llj20qe0pcmyz.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/006C9c9wly1fxtorfmk4mj30k00ipwfm.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/84ec5519gy1fxtyofasz1j20k00jzwg9.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/989ad122gy1fxtqlia7exj20f30gkmya.jpg");
                face_list1.add("https://wx3.sinaimg.cn/bmiddle/006hO2VMgy1fxtpefzc10g305005idr5.gif");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/0061HZLOgy1fxtp46mu5ij30k00k0t92.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/ad807b33gy1fxrc0wheg5j209q0960su.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/ad807b33gy1fxrc1jvnbgj20dc0dfdgo.jpg");

                break;
            case 4:
                type = "调戏";
                face_list1.add("https://wx4.sinaimg.cn/mw1024/0066LY0Xly1fd6av96vasj30go0gmjso.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/0066LY0Xly1fd6am60aaaj305i05hmx4.jpg");
                face_list1.add("https://wx4.sinaimg.cn/mw1024/0066LY0Xly1fmbve5fovhj30qo0qodjf.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/0066LY0Xly1fmbve81f7pj30i60i6wg1.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/7afcaa3dgy1fxlgmp7rypj206o06owek.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/006pGE0sly1fxh3wfd8lxj30hs0h4myb.jpg");
                face_list1.add("https://wx3.sinaimg.cn/bmiddle/005CKw6Pgy1fxh3qj0vxfj30d10csjug.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/0069YYf5gy1fxh3qtjunyj30k00hwab6.jpg");
                face_list1.add("https://wx3.sinaimg.cn/bmiddle/006Jg5yJgy1fxh3pcryprj308208iwem.jpg");
                face_list1.add("https://wx1.sinaimg.cn/bmiddle/a753c684gy1fxh47fcadgj20hi0gmdgx.jpg");
                face_list1.add("https://wx4.sinaimg.cn/bmiddle/0061wgroly1fxh3srknpjj308c08cwek.jpg");
                face_list1.add("https://wx2.sinaimg.cn/bmiddle/9dda6b4egy1fxh4mv01v3j206y06b0sv.jpg");
                face_list1.add("https://wx2.sinaimg.cn/bmiddle/005E20roly1fxh64z8h8ij304k05iweb.jpg");
                face_list1.add("https://wx3.sinaimg.cn/bmiddle/b0615075ly1fxhu92kvkpj209q076dge.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/415f82b9ly1fxgrvnu146j205i04zjrb.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/415f82b9ly1fxrc4q4fbcj205i05ijrc.jpg");
                face_list1.add("https://wx1.sinaimg.cn/mw1024/006aPfhTly1fxs285x3fuj30j60irjua.jpg");
                face_list1.add("https://wx3.sinaimg.cn/mw1024/005GOSKagy1fxrc6m6v09j30go0j6wf6.jpg");
                face_list1.add("https://wx2.sinaimg.cn/mw1024/005tlBiDgy1fxs7qcyh9oj305i05fq2t.jpg");

                break;
            default:
                break;

        }


    }

    private void initView(View mView) {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used, and it is what switches categories, so load-more is
        // turned off.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = mView.findViewById(R.id.recyclerView);
        second = mView.findViewById(R.id.second);

        Glide.with(context).load("http://files.example/pack/upload/1-3/15644699194183560.png").into(second);
        // The deck is built from the category 0 data loaded in onCreateView before any refresh
        // runs.
        setCardCallback(face_list1);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every pull goes through getData, which advances refresh by one category.
                getData();
            }

        });
    }

    /**
     * Gives the RecyclerView a new adapter, swipe callback and CardLayoutManager, and detaches the
     * previous touch helper. The callback takes the same list instance as face_list1, so removals
     * during swipes change the data the adapter reads.
     */
    private void setCardCallback(List<String> face_list) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new MyAdapter());
        // The adapter passed here is the one just installed, so a later setCardCallback pairs each
        // new adapter with its own callback.
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback(recyclerView.getAdapter(), face_list);
        cardCallback.setOnSwipedListener(new OnSwipeListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                // Fades the card while it is dragged: a ratio of 0.5 gives alpha 1 - 0.5 * 0.2 =
                // 0.9, and a full ratio of 1 gives 0.8.
                viewHolder.itemView.setAlpha(1f - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String o, int direction) {
                // Restores full opacity, because the same item view can be rebound to another
                // card.
                viewHolder.itemView.setAlpha(1f);
            }

            @Override
            public void onSwipedClear() {
                // Runs once the last card is swiped away. refresh is not changed, so the same
                // category is loaded again and the deck refills instead of staying empty.
                Toast.makeText(getActivity(), "刷新可以换数据哦", Toast.LENGTH_SHORT).show();
                face_list1.clear();
                initData(refresh);
                recyclerView.getAdapter().notifyDataSetChanged();

            }

        });
        if (touchHelper != null) {
            // Detaches the old helper so its callback, which holds the previous adapter, stops
            // handling gestures on this RecyclerView.
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(cardCallback);
        // The card layout manager is given the new helper, and the helper is attached only after
        // that manager is installed on the RecyclerView.
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper);
        recyclerView.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Empties the deck at once and advances refresh. After 2000 ms it ends the refresh animation,
     * loads the category for refresh and rebuilds adapter and callback. Example: with refresh at
     * 4, it becomes 5 here, the delayed step resets it to 0, and category 0 loads.
     */
    private void getData() {
        face_list1.clear();
        // Notifying right after clearing makes the RecyclerView drop every card instead of keeping
        // positions the empty list no longer has.
        recyclerView.getAdapter().notifyDataSetChanged();
        refresh++;
        refreshLayout.setEnableRefresh(true);
        // A Handler made with no arguments uses the calling thread's looper, so the delayed step
        // runs on the thread that handled the pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the screen was left during the delay
                if (getContext() == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                Toast.makeText(getContext(), "刷新成功", Toast.LENGTH_SHORT).show();
                // cycle through the five categories
                if (refresh > 4) {
                    refresh = 0;
                }
                initData(refresh);
                // A fresh adapter and swipe callback are built for the new data, and
                // setCardCallback detaches the previous touch helper first.
                setCardCallback(face_list1);
                recyclerView.getAdapter().notifyDataSetChanged();

            }
        }, 2000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds one card per entry of face_list1, reading the outer list directly by position rather
     * than keeping its own copy.
     */
    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final ImageView avatarImageView = myHolder.avatarImageView;
            final ImageView img_download = myHolder.img_download;
            final SimpleMarqueeView simpleMarquee = myHolder.simpleMarquee;
            final SimpleMF mf = new SimpleMF(getContext());
            final TextView jubao = myHolder.jubao;
            final ImageView heart = myHolder.heart;
            final ImageView h1 = myHolder.h1;
            final ImageView send = myHolder.send;

            // The marquee alternates between two lines: the current category label from type and a
            // hint to pull down to switch.
            List<String> data = Arrays.asList("当前类型: " + type, "下拉切换类型哦~");
            // Only the item at adapter position 0 gets data and starts flipping. mf is still
            // created on every bind but used only here.
            if (position == 0) {
                mf.setData(data);
                simpleMarquee.setMarqueeFactory(mf);
                simpleMarquee.startFlipping();
            }
            // The report label only shows a confirmation toast; nothing else is done with the
            // card.
            jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "举报成功！我们会及时进行处理", Toast.LENGTH_SHORT).show();
                }
            });
            // The same three fixed icon images are loaded into every card on each bind.
            Glide.with(getContext()).load("http://files.example/pack/upload/1-3/15644699189396207.jpg").into(heart);
            Glide.with(getContext()).load("http://files.example/pack/upload/1-3/15644699191347513.jpg").into(h1);
            Glide.with(getContext()).load("http://files.example/pack/upload/1-3/15644699194369890.jpg").into(send);
            // Each bind loads the URL at this position into the card image, showing the loading
            // drawable until it arrives.
            Glide.with(getContext()).load(face_list1.get(position))
                    .placeholder(R.drawable.loading)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // 避免保存缓存
                    .dontAnimate() // 避免图片过度闪烁
                    .into(avatarImageView);
            img_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the blocking download must not run on the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // If either exception is thrown, file stays null and is still passed
                            // on to RequestPermission.
                            File file = null;
                            try {
                                // downloadOnly(...).get() blocks this worker thread until the
                                // original-size image file is available from Glide, then returns
                                // that file.
                                file = Glide.with(getContext()).load(face_list1.get(position))
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The permission step starts only after the download call returns, and
                            // is started from this worker thread.
                            RequestPermission(file, position);
                        }
                    }).start();
                    // Shown as soon as the button is tapped, while the download and save are still
                    // running on the worker thread.
                    Toast.makeText(getContext(), "保存到相册", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows face_list1, so clearing that list and notifying empties the deck.
            return face_list1.size();
        }

        /**
         * Looks up the card's views once, when it is created, so each bind reuses them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarImageView;
            ImageView img_download;
            SimpleMarqueeView simpleMarquee;
            TextView jubao;
            ImageView heart, h1, send;

            MyViewHolder(View view) {
                super(view);
                avatarImageView = view.findViewById(R.id.iv_avatar);
                img_download = view.findViewById(R.id.img_download);
                simpleMarquee = view.findViewById(R.id.simpleMarquee);
                jubao = view.findViewById(R.id.jubao);
                heart = view.findViewById(R.id.heart);
                h1 = view.findViewById(R.id.h1);
                send = view.findViewById(R.id.send);
            }
        }
    }

    /**
     * Asks for both external storage permissions. When they are held, it hands file to
     * ImgUtils.updateToSystemAlbum. When any is refused, it shows one toast per refused
     * permission, with the permission name appended.
     */
    private void RequestPermission(final File file, final int data) {
        requestRunPermisssion(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                ImgUtils.updateToSystemAlbum(getContext(), file);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                for (String permission : deniedPermission) {
                    Toast.makeText(getActivity(), "允许权限后,才可保存哟" + permission, Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Stores the listener for onRequestPermissionsResult, then requests only the permissions not
     * yet granted. Example: if write is granted and read is not, only read is requested. If
     * nothing is missing, onGranted runs at once, synchronously, on the calling thread.
     */
    public void requestRunPermisssion(String[] Permission, PermissionListener mListener) {
        this.mListener = mListener;
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : Permission) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (!mPermissionList.isEmpty()) {
            // Requested through this Fragment, so the result comes to its onRequestPermissionsResult.
            requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSION_REQUESTCODE);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUESTCODE:
                // An empty result array, which Android reports when the request was interrupted,
                // triggers neither callback, so the save never happens.
                if (grantResults.length > 0) {
                    List<String> deniedPemission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grtantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grtantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPemission.add(permission);
                        }
                    }
                    if (deniedPemission.isEmpty()) {
                        mListener.onGranted();
                    } else {
                        mListener.onDenied(deniedPemission);
                    }
                }
                break;
            // Results for any other request code are ignored and no listener is called.
            default:
        }
    }
}
