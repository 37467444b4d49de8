package app.upload;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import i.q.m_2;

import java.math.BigDecimal;

import mobi.quarador.music.standard.application.SysApplication;

public class HeartsViewModel extends i.q.a {

    public Context context;

    public m_2<String> hearts;

    public HeartsViewModel(Application application) {
        super(application);

        context = application.getApplicationContext();

        if (hearts == null) {
            hearts = new m_2<>();
            hearts.i(HeartsViewModel.this.getHeartsText());
        }
    }

    public String getHeartsText(){
        return new BigDecimal(PreferenceManager.getDefaultSharedPreferences(context).getString("Hearts", "0")).setScale(0, BigDecimal.ROUND_DOWN).toString();
    }

    public BigDecimal getHearts(){
        return new BigDecimal(PreferenceManager.getDefaultSharedPreferences(context).getString("Hearts", "0"));
    }

    public void setHearts(double num){
        if (num >= 0) {
            if (l.q.h_2.a().w != (long) num) {
                l.q.h_2.a().w = (long) num;
                SysApplication.instance.analytics.d();
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Hearts", Double.toString(num)).commit();
            hearts.j(new BigDecimal(Double.toString(num)).setScale(0, BigDecimal.ROUND_DOWN).toString());
        }
    }
}
