package com.ixlerix.hydd3.adapter.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.Adver;
import com.ixlerix.hydd3.dao.domain.shop.AdverModel;
import com.ixlerix.hydd3.dao.domain.shop.AdverPackageModel;
import com.ixlerix.hydd3.util.ItemNavIrregularUtil;
import com.ixlerix.hydd3.view.FlycoBannerView;

import java.util.List;

/**
 * The older shop list: a head row (the banners and the leading skus of the AdverModel), then one
 * row per package showing its skus. Of more than five skus the head shows the first four (the
 * owner puts the rest in a package of their own).
 */
public class ShopMallAdapter extends BaseAdapter {

    private final BaseAppCompatActivity activity;
    private List<AdverPackageModel> apms;
    private AdverModel adverModel;
    /**
     * The head row made for the current AdverModel, reused by getView; null makes it anew (the
     * owner clears it before new data).
     */
    public View timerView;

    public ShopMallAdapter(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void setData(List<AdverPackageModel> apms, AdverModel adverModel) {
        this.apms = apms;
        this.adverModel = adverModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adverModel == null ? 0 : 1 + (apms == null ? 0 : apms.size());
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? adverModel : apms.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            List<Adver> skus = apms.get(position - 1).getSkus();
            return ItemNavIrregularUtil.getView(activity, skus);
        }
        if (timerView == null) {
            LinearLayout head = new LinearLayout(activity);
            head.setOrientation(LinearLayout.VERTICAL);
            if (adverModel.getBanners() != null && !adverModel.getBanners().isEmpty()) {
                head.addView(FlycoBannerView.getBannerView(activity, R.layout.include_header_banner, adverModel.getBanners()));
            }
            List<Adver> skus = adverModel.getSkus();
            if (skus != null) {
                head.addView(ItemNavIrregularUtil.getView(activity, skus.size() > 5 ? skus.subList(0, 4) : skus));
            }
            timerView = head;
        }
        return timerView;
    }
}
