/*
 * Binds a feed of community posts to a ListView using two row layouts. Rows whose view type is 1
 * are compact title rows. All others are full post cards with author info, tags, location,
 * counters, and either up to three image thumbnails or a video preview. Thumbnail size is computed
 * once in the constructor from the screen width. Both row kinds open PostDetailsActivity with the
 * post id, and the avatar opens the author's profile. A nearby entry, shown on one row when hosted
 * by MainActivity, opens NearByActivity. setData swaps the list and redraws.
 */
package com.ixlerix.hydd3.adapter.listview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.LocationDao;
import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.dao.enums.SExpEnum;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.ui.activity.PostDetailsActivity;
import com.ixlerix.hydd3.util.DateUtil;
import com.ixlerix.hydd3.util.GradeUtil;
import com.ixlerix.hydd3.util.ScreenUtil;
import com.ixlerix.hydd3.util.StrawberryUtil;
import com.ixlerix.hydd3.util.StringUtil;
import com.ixlerix.hydd3.util.glide.GlideCircleTransform;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;

import java.util.List;

public class CommunityAdapter extends BaseAdapter implements OnClickListener {
    /**
     * May be null, in which case getCount reports 0.
     */
    private List<PostsModel> communityLists;
    private BaseAppCompatActivity activity;
    private LayoutInflater mInflater;
    /**
     * Side length in px of each square thumbnail, set once in the constructor.
     */
    private int width = 0;
    /**
     * Gap of 12dp, in px, placed before every thumbnail except the first.
     */
    private int margin = 0;
    /**
     * Row index that shows the nearby entry. It stays 0 until setTopListSize is called.
     */
    private int topListSize = 0;
    private LocationDao locationDao;

    public CommunityAdapter(BaseAppCompatActivity activity,
                            List<PostsModel> communityList) {
        this.communityLists = communityList;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        margin = ScreenUtil.dip2px(activity, 12);
        // Splits the remaining width into three equal squares: screen width minus 24dp, two 12dp
        // gaps and 54dp. For example, on a 1080px screen with 1dp = 3px, (1080 - 72 - 72 - 162) /
        // 3 = 258px per thumbnail.
        width = (ScreenUtil.getScreenWidth(activity)
                - ScreenUtil.dip2px(activity, 24)
                - margin * 2 - ScreenUtil.dip2px(activity, 54))
                / 3;
        locationDao=new LocationDao(activity);
    }

    /**
     * Returns the post's own view type, which must be 0 or 1 to fit getViewTypeCount. ListView
     * recycles rows per type, so this keeps a title-row view from being handed to getItemView as
     * convertView, and the reverse.
     */
    public int getItemViewType(int position) {
        if (communityLists == null || communityLists.size() == 0) {
            return 0;
        }
        return communityLists.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (communityLists == null || communityLists.size() == 0) {
            return getItemView(position, convertView, parent);
        }
        // Type 1 gets the compact title layout; every other value gets the full post card.
        if (communityLists.get(position).getViewType() == 1) {
            return getHeaderView(position, convertView, parent);
        } else {
            return getItemView(position, convertView, parent);
        }
    }

    /**
     * Only sets the field. Rows already on screen pick up the change at the next redraw.
     */
    public void setTopListSize(int topListSize) {
        this.topListSize = topListSize;
    }

    @Override
    public int getCount() {
        return communityLists == null ? 0 : communityLists.size();
    }

    @Override
    public PostsModel getItem(int position) {
        if (communityLists == null || communityLists.size() == 0) {
            return null;
        }

        return communityLists.get(position);
    }

    public void setData(List<PostsModel> communityLists) {
        this.communityLists = communityLists;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Both layouts share this holder class. Each layout fills only the fields it has, and the
        // rest stay null.
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.community_list_item_top, null);
            mHolder = new ViewHolder();
            mHolder.title = convertView.findViewById(R.id.title);
            mHolder.line_first_top = convertView
                    .findViewById(R.id.line_first_top);
            mHolder.mainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.mainLayout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final PostsModel post = getItem(position);
        // The top divider line is shown only on the first row of the whole list.
        mHolder.line_first_top.setVisibility((position == 0 ? View.VISIBLE
                : View.GONE));
        mHolder.title.setText("" + post.getTitle());
        // The listener is set on every bind because the row view is recycled, and the new listener
        // captures this row's post.
        mHolder.mainLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostDetailsActivity.class);
                // The id is sent as a String extra under the key post_id.
                intent.putExtra("post_id", "" + post.getPostId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }


    @SuppressWarnings("deprecation")
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.community_list_item, null);
            mHolder = new ViewHolder();

            mHolder.layout_main = convertView.findViewById(R.id.layout_main);
            mHolder.layout_nearby = convertView.findViewById(R.id.layout_nearby);
            mHolder.iv_user_heard = (ImageView) convertView
                    .findViewById(R.id.iv_user_heard);
            mHolder.iv_user_vip = (ImageView) convertView
                    .findViewById(R.id.iv_user_vip);
            mHolder.iv_biaoqian = (ImageView) convertView
                    .findViewById(R.id.iv_biaoqian);
            mHolder.name = convertView.findViewById(R.id.name);
            mHolder.title = convertView.findViewById(R.id.title);
            mHolder.content = convertView.findViewById(R.id.content);
            mHolder.time = convertView.findViewById(R.id.time);
            mHolder.tv_user_state = convertView.findViewById(R.id.tv_user_state);
            mHolder.tv_gm = convertView.findViewById(R.id.tv_gm);
            mHolder.nav = convertView.findViewById(R.id.nav);
            mHolder.city = convertView.findViewById(R.id.city);
            mHolder.tv_count_images = (TextView) convertView
                    .findViewById(R.id.tv_count_images);
            mHolder.tips_look = (TextView) convertView
                    .findViewById(R.id.tips_look);
            mHolder.tips_comment = (TextView) convertView
                    .findViewById(R.id.tips_comment);
            mHolder.tips_coin = (TextView) convertView
                    .findViewById(R.id.tips_coin);
            mHolder.layout_pic = (LinearLayout) convertView
                    .findViewById(R.id.layout_pic);
            mHolder.layout_play_view = convertView.findViewById(R.id.layout_play_view);

            mHolder.icon_level = convertView.findViewById(R.id.icon_level);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final PostsModel data = getItem(position);
        // The nearby entry appears only inside MainActivity and only on the row at index
        // topListSize. For example, after setTopListSize(2) only the third row shows it.
        mHolder.layout_nearby.setVisibility(activity instanceof MainActivity && position == topListSize ? View.VISIBLE : View.GONE);
        // The author's experience is turned into a grade, and that grade picks the level drawable
        // from SExpEnum.
        mHolder.icon_level.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(data.getUser().getExp())).drawableId);
        mHolder.name.setText("" + data.getUser().getNick());
        // Handled by this adapter's own onClick, which opens NearByActivity.
        mHolder.layout_nearby.setOnClickListener(this);
        // 带表情
        StrawberryUtil.setSmileText(activity, mHolder.title, data.getTitle());
        StrawberryUtil.setSmileText(activity, mHolder.content,
                data.getAbsText());
        mHolder.nav.setText("" + data.getSName());
        // The section name is filled in but always hidden.
        mHolder.nav
                .setVisibility(View.GONE);

        if (data.getUser().getVipLevel() > 0) {
            mHolder.iv_user_vip.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_user_vip.setVisibility(View.GONE);
        }

        // top是置顶，jinghua是精华
        if (data.isTop()) {
            mHolder.iv_biaoqian.setImageResource(R.drawable.tag_top);
            mHolder.iv_biaoqian.setVisibility(View.VISIBLE);
        } else if (data.isElite()) {
            mHolder.iv_biaoqian.setImageResource(R.drawable.tag_jinghua);
            mHolder.iv_biaoqian.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_biaoqian.setVisibility(View.INVISIBLE);
        }

        mHolder.time.setText(DateUtil.getTimeIntervalSince(data.getCtime()));
        if (data.getUser().isOfficial()) {
            mHolder.tv_gm.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_gm.setVisibility(View.GONE);
        }

        // Joins the names that LocationDao returns for the author's province, city and area codes,
        // in that order, with no separator.
        mHolder.city.setText(locationDao.getLocation(Integer.valueOf(data.getUser().getProCode())).getName() + locationDao.getLocation(Integer.valueOf(data.getUser().getCityCode())).getName() + locationDao.getLocation(Integer.valueOf(data.getUser().getAreaCode())).getName());

        // Age is shown truncated to a whole number. The badge uses the male background only when
        // sex equals 1, and the female one for any other value.
        mHolder.tv_user_state.setText("" + (int) DateUtil.birth2Age(data.getUser().getBirth()));
        mHolder.tv_user_state.setBackgroundResource(data.getUser().getSex() != 1 ? R.drawable.bg_female_2x : R.drawable.bg_male_2x);
        mHolder.tips_look.setText("" + data.getPageView());
        mHolder.tips_comment.setText("" + data.getTotalComments());
        mHolder.tips_coin.setText("" + data.getRewards());

        GlideImageUtil.setPhotoFast(activity,
                new GlideCircleTransform(activity),
                data.getUser().getPhotoUrl(), mHolder.iv_user_heard,
                R.drawable.photo_default);
        // Clears thumbnails and the play icon left over from the post this recycled row showed
        // before. Without this, added views would pile up as the list scrolls.
        mHolder.layout_pic.removeAllViews();
        mHolder.layout_play_view.removeAllViews();
        // 处理图片 && 处理vedio
        if (StringUtil.isBlank(data.getVedioUrl()) && data.getImages() != null && data.getImages().size() != 0) {
            int length = 0;
            // Draws at most three thumbnails: 5 images give 3, and 2 images give 2.
            if (data.getImages().size() > 3) {
                length = 3;
            } else {
                length = data.getImages().size();
            }
            for (int i = 0; i < length; i++) {
                ImageView imagePic = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, width);
                // The gap goes before every thumbnail but the first, so three thumbnails span 3 ×
                // width + 2 × margin.
                if (i != 0) {
                    params.setMargins(margin, 0, 0, 0);
                }
                imagePic.setLayoutParams(params);
                imagePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageUtil.setPhotoFast(activity, null, data
                        .getImages().get(i), imagePic, R.drawable.photo_default,
                        R.drawable.img_default_loading);
                mHolder.layout_pic.addView(imagePic);
            }

            mHolder.layout_pic.setVisibility(View.VISIBLE);

            // 存在图片，现在显示的是：圖片張數
            mHolder.tv_count_images.setText("共" + data.getTotalImages()
                    + "张");
            mHolder.tv_count_images
                    .setVisibility(data.getImages().size() > 2 ? View.VISIBLE
                            : View.GONE);
        } else if (StringUtil.isNotBlank(data.getVedioUrl())) {
            // Video posts get a single square thumbnail whose image address
            // StrawberryUtil.getVideoIcon derives from the video URL.
            ImageView imagePic = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, width);
            imagePic.setLayoutParams(params);
            imagePic.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideImageUtil
                    .setPhotoFast(
                            activity,
                            null,
                            StrawberryUtil.getVideoIcon(data
                                    .getVedioUrl()), imagePic,
                            R.drawable.photo_default,
                            R.drawable.img_default_loading);
            mHolder.layout_pic.addView(imagePic);
            mHolder.layout_pic.setVisibility(View.VISIBLE);
            mHolder.tv_count_images.setVisibility(View.GONE);

            ImageView icon_play = new ImageView(activity);
            LinearLayout.LayoutParams play_params = new LinearLayout.LayoutParams(
                    ScreenUtil.dip2px(activity, 34),
                    ScreenUtil.dip2px(activity, 34));

            // Offsets the 34dp play icon by half the thumbnail minus half the icon on both axes,
            // plus the same 54dp on the left that was subtracted when computing width. With width
            // 258px and 1dp = 3px, left is 129 - 51 + 162 = 240px and top is 78px.
            play_params.setMargins(width / 2 - ScreenUtil.dip2px(activity, 34) / 2 + ScreenUtil.dip2px(activity, 54),
                    width / 2 - ScreenUtil.dip2px(activity, 34) / 2, 0, 0);
            icon_play.setLayoutParams(play_params);
            icon_play.setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon_play.setImageResource(R.drawable.icon_post_play_video);

            mHolder.layout_play_view.addView(icon_play);

        } else {
            // With neither images nor video, the picture strip and the count label are hidden.
            mHolder.layout_pic.setVisibility(View.GONE);
            mHolder.tv_count_images.setVisibility(View.GONE);
        }
        // 点击头像进入个人信息
        mHolder.iv_user_heard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StrawberryUtil.goPersonInfo(activity, data.getUser());
            }
        });

        mHolder.layout_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入动态详情
                Intent intent = new Intent(activity, PostDetailsActivity.class);
                intent.putExtra("post_id", "" + data.getPostId());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_user_vip;
        ImageView iv_biaoqian;
        ImageView iv_user_heard;
        TextView name;
        TextView nav;
        TextView city;

        TextView title;
        TextView content;
        LinearLayout layout_pic;
        LinearLayout layout_play_view;
        TextView tv_user_state;
        TextView tv_gm;
        TextView tv_count_images;
        TextView time;
        TextView tips_look;
        TextView tips_comment;
        TextView tips_coin;

        RelativeLayout mainLayout;
        View line_first_top;
        LinearLayout layout_main;

        View layout_nearby;

        ImageView icon_level;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击附近的小草莓(附近文章列表)
            case R.id.layout_nearby:
                activity.startActivity(new Intent(activity, NearByActivity.class));
                break;
        }
    }
}
