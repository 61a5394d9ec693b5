/*
 * Lists progress-query records, each row showing an image, service number, formatted add time,
 * product name, repair status and count. The constructor caches a LayoutInflater that is used for
 * every row. getView inflates a new row or reuses one, then binds the DataBean at that position
 * and loads its image through Universal Image Loader's shared instance.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProgressQueryResult;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

/**
 * 进度查询适配器
 */
public class ProgressQueryAdapter extends BaseAdapter {

    private Context context;
    private List<ProgressQueryResult.DataBean> dataBeans;
    /**
     * Created once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public ProgressQueryAdapter(Context context, List<ProgressQueryResult.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's XML layout params apply
            // without adding the row to the list yet.
            convertView = inflater.inflate(R.layout.item_query_progress_list, parent, false);
            holder = new ViewHolder();

            holder.saleImage = (ImageView) convertView.findViewById(R.id.sale_image);
            holder.numberText = (TextView) convertView.findViewById(R.id.number);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.goodContentText = (TextView) convertView.findViewById(R.id.good_content);
            holder.saleStatesText = (TextView) convertView.findViewById(R.id.sale_states);
            holder.countText = (TextView) convertView.findViewById(R.id.good_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProgressQueryResult.DataBean dataBean = dataBeans.get(position);
        // A null record skips all binding for this row.
        if (dataBean != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(dataBean.getImgUrl(), holder.saleImage);
            // Fixed prefixes are joined to the values, e.g. repairSn 123 shows as 服务号:123.
            holder.numberText.setText("服务号:" + dataBean.getRepairSn());
            // getAddTime returns an int, which is turned into a string before formatting because
            // formatDateTimeSeconds takes a String; e.g. 1500000000 becomes "1500000000".
            int state = dataBean.getAddTime();
            holder.dateText.setText(DateUtils.formatDateTimeSeconds(state + ""));
            holder.goodContentText.setText(dataBean.getProductFullName());
            holder.saleStatesText.setText(dataBean.getRepairsStatus());
            // A count of 2 shows as 数量:2.
            holder.countText.setText("数量:" + dataBean.getCount());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView saleImage;
        TextView numberText;
        TextView dateText;
        TextView goodContentText;
        TextView saleStatesText;
        TextView countText;
    }
}
