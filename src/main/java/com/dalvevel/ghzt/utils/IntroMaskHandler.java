/*
 * Stores the intro mask texts of an IntroMask in the "config" SharedPreferences file and reads
 * them back by key. A lazily created singleton opens the preferences once in its private
 * constructor. setIntroMask writes each field under its own MASK_INFO_ key, and getDataForSp reads
 * one back with an empty-string default.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.bean.mask.IntroMask;

/**
 * 进行蒙板信息的处理
 * 存在sp
 */

public class IntroMaskHandler
{

    public static final String TAG = "IntroMaskHandler";

    private static IntroMaskHandler introMaskHandler;
    /**
     * Static but assigned in the private constructor, so it is only usable after getInstance has
     * run once; both instance methods rely on that.
     */
    private static SharedPreferences sp;
    public static IntroMaskHandler getInstance(){

        if(introMaskHandler == null){
            introMaskHandler = new IntroMaskHandler();
        }
        return introMaskHandler;
    }

    private IntroMaskHandler() {
        // App.getContext() must already return a context when getInstance is first called; the
        // file is opened in MODE_PRIVATE.
        sp = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }


    /**
     * 将蒙板信息保存为string存入sp
     * @param introMask
     */
    public void setIntroMask(IntroMask introMask){
        // A null mask is logged and ignored, leaving every previously stored value in place.
        if(introMask==null){
            Log.e(TAG,"蒙版信息处理+setIntroMask（）=============》   蒙版信息为空");
            return;
        }
        assert introMask != null;
        // Each field is stored under its own key; a null field makes putString remove that key, so
        // getDataForSp then returns an empty string for it.
        setData2Sp(introMask.getHmb(),"MASK_INFO_HMB");
        setData2Sp(introMask.getQsb(),"MASK_INFO_QSB");
        setData2Sp(introMask.getZjb(),"MASK_INFO_ZJB");
        setData2Sp(introMask.getZlb(),"MASK_INFO_ZLB");
        setData2Sp(introMask.getLgt(),"MASK_INFO_LGT");
        setData2Sp(introMask.getRzb(),"MASK_INFO_RZB");
        setData2Sp(introMask.getDdb(),"MASK_INFO_DDB");
        setData2Sp(introMask.getMrb(),"MASK_INFO_MRB");
        setData2Sp(introMask.getHgyb(),"MASK_INFO_HGYB");
        setData2Sp(introMask.getHyyb(),"MASK_INFO_HYYB");
        setData2Sp(introMask.getClyb(),"MASK_INFO_CLYB");
        setData2Sp(introMask.getRmyb(),"MASK_INFO_RMYB");
        setData2Sp(introMask.getQlyb(),"MASK_INFO_QLYB");
        setData2Sp(introMask.getJxjc(),"MASK_INFO_JXJC");
        setData2Sp(introMask.getZqtp(),"MASK_INFO_ZQTP");
        setData2Sp(introMask.getCxgg(),"MASK_INFO_CXGG");
        setData2Sp(introMask.getZlph(),"MASK_INFO_ZLPH");
        setData2Sp(introMask.getRzmr(),"MASK_INFO_RZMR");
        setData2Sp(introMask.getCzg(),"MASK_INFO_CZG");
        setData2Sp(introMask.getXpczg(),"MASK_INFO_XPCZG");
        setData2Sp(introMask.getJyg(),"MASK_INFO_JYG");
        setData2Sp(introMask.getGgxl(),"MASK_INFO_GGXL");
        setData2Sp(introMask.getGroe(),"MASK_INFO_GROE");
        setData2Sp(introMask.getLtg(),"MASK_INFO_LTG");
        setData2Sp(introMask.getDgdzc(),"MASK_INFO_DGDZC");
        setData2Sp(introMask.getGszyq(),"MASK_INFO_GSZYQ");
        setData2Sp(introMask.getDjs(),"MASK_INFO_DJS");

    }
    private void  setData2Sp(String sData,String sFlag){
        // Each call applies its own edit, so setIntroMask issues 27 separate asynchronous writes;
        // the in-memory values change at once, before the disk write.
        sp.edit().putString(sFlag,sData).apply();
    }

    /**
     * 根据标志符从sp查找蒙版信息
     *
     * @param sFlag 标志符
     * @return
     */
    public String getDataForSp(String sFlag){
        // Returns an empty string for keys never stored, so callers cannot tell a missing entry
        // from a stored empty one.
        return sp.getString(sFlag,"");
    }

}
