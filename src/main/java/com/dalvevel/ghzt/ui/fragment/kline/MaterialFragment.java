/*
 * Switches among three sections in fragment_material: the new view, the base view and a structure
 * list. onCreateView inflates and binds the views, and the parent is expected to call setIndex
 * afterwards, because setIndex uses those views. Index 2 also builds the structure RecyclerView
 * and fills it with 10 empty placeholder rows.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class MaterialFragment extends Fragment {
    /**
     * Last value passed to setIndex; it is stored here but not read again in this class.
     */
    private int index = 0;
    private View viewRoot;
    public static MaterialFragment getInstance() {
        return new MaterialFragment();
    }


    @BindView(R.id.ll_material_new)
    LinearLayout llMaterialNew;
    @BindView(R.id.ll_material_base)
    LinearLayout llMaterialBase;
    @BindView(R.id.rl_material_structure)
    RelativeLayout rlMaterialStructure;
    @BindView(R.id.rv_material_structure)
    RecyclerView rvMaterialStructure;
    /**
     * Created only when setIndex(2) runs; before that it is null.
     */
    private CommonAdapter structureAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_material, null);
        ButterKnife.bind(this, viewRoot);
        initView();
        return viewRoot;
    }

    private void initView() {

    }

    public void setIndex(int index) {
        this.index = index;
        // Each case shows one section and hides the other two; an index outside 0 to 2 matches no
        // case, so visibility stays as it was even though index is updated.
        switch (index) {
            case 0:
                llMaterialNew.setVisibility(View.VISIBLE);
                llMaterialBase.setVisibility(View.GONE);
                rlMaterialStructure.setVisibility(View.GONE);
                break;
            case 1:
                llMaterialNew.setVisibility(View.GONE);
                llMaterialBase.setVisibility(View.VISIBLE);
                rlMaterialStructure.setVisibility(View.GONE);
                break;
            case 2:
                llMaterialNew.setVisibility(View.GONE);
                llMaterialBase.setVisibility(View.GONE);
                rlMaterialStructure.setVisibility(View.VISIBLE);
                // Each call with 2 builds a new adapter and list, so repeated calls keep showing
                // 10 rows instead of adding more.
                initStructureData();
                break;
        }
    }

    private void initStructureData() {
        rvMaterialStructure.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert does nothing, so each row shows item_structure exactly as inflated.
        rvMaterialStructure.setAdapter(structureAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_structure, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {

            }
        });
        // Both handlers are empty: clicks do nothing, and a long click returns false, so the event
        // is not consumed.
        structureAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        updateStructureData();
    }

    private void updateStructureData() {
        // Adds 10 empty strings only to set the row count, then one notify redraws the list.
        for (int i = 0; i < 10; i++) {
            structureAdapter.getDatas().add("");
        }
        structureAdapter.notifyDataSetChanged();
    }


}
