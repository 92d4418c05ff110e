/*
 * Shows the pending order (number, name and price from RechargeableActivity.rechargeOrder)
 * together with the user's id, nickname and VIP icon. Below them, three payment pages sit in a
 * pager under three text tabs. currentIndex keeps the tabs and pager in step. Tab clicks go
 * through setCurrentTab, which moves the pager and restyles only on a change, while swipes arrive
 * at onPageSelected, which records the index and restyles. onCreateView must load vipIconDrawable
 * before calling initViews, which uses it for the nickname.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.adapters.TellanorFragmentPageAdapter;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.WrapContentHeightViewPager;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值 --支付方式
 */
@SuppressLint("ResourceAsColor")
public class RechargePayFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
  
  private View rootView;
  
  private TextView alipayTv;
  
  private TextView weixinTv;
  
  private TextView taobaoTv;
  
  private LinearLayout leftListLayout;
  
  private TextView orderIdTv;
  
  private TextView idTv;
  
  private TextView nickTv;
  
  private TextView orderNameTv;
  
  private TextView priceTv;
  
  /**
   * Loaded and given bounds in onCreateView before initViews reads it.
   */
  private Drawable vipIconDrawable;
  
  private UserConfig userInfo;
  
  private WrapContentHeightViewPager paymentPager;
  
  private Drawable selectLineDrawable;
  
  /**
   * Starts at -1 (no tab), and setCurrentTab acts only on a change, so the first call with 0 styles the first tab.
   */
  private int currentIndex = -1;
  
  private void initViews() {
    // setCompoundDrawables draws a drawable with the bounds it already has, so without setBounds
    // the underline would have zero size and not appear.
    selectLineDrawable = getResources().getDrawable(R.drawable.rechargeable_title_select_line);
    selectLineDrawable.setBounds(0,
                                 0,
                                 selectLineDrawable.getMinimumWidth(),
                                 selectLineDrawable.getMinimumHeight());
    userInfo = UserConfig.getInstance(getActivity());
    
    orderIdTv = (TextView) rootView.findViewById(R.id.order_id_tv);
    // RechargeableActivity.rechargeOrder must already be set when this view is created; if it is
    // null, this dereference throws.
    orderIdTv.setText(RechargeableActivity.rechargeOrder.getOut_trade_no());
    
    idTv = (TextView) rootView.findViewById(R.id.id_tv);
    idTv.setText("" + userInfo.getUserId());
    
    nickTv = (TextView) rootView.findViewById(R.id.nick_tv);
    nickTv.setText("(" + userInfo.getNickname() + ")");
    // Only a VIP level above 0 gets the icon to the left of the nickname; otherwise any icon is
    // cleared.
    if (userInfo.getVipLevel() > 0) {
      nickTv.setCompoundDrawables(vipIconDrawable, null, null, null);
    } else {
      nickTv.setCompoundDrawables(null, null, null, null);
    }
    
    orderNameTv = (TextView) rootView.findViewById(R.id.order_name_tv);
    orderNameTv.setText(RechargeableActivity.rechargeOrder.getSubject());
    
    priceTv = (TextView) rootView.findViewById(R.id.price_tv);
    priceTv.setText(String.format(getString(R.string.order_price_tips), RechargeableActivity.rechargeOrder.getTotal_fee()));
    
    alipayTv = (TextView) rootView.findViewById(R.id.alipay_tv);
    alipayTv.setOnClickListener(this);
    
    taobaoTv = (TextView) rootView.findViewById(R.id.taobao_tv);
    taobaoTv.setOnClickListener(this);
    
    weixinTv = (TextView) rootView.findViewById(R.id.weixin_tv);
    weixinTv.setOnClickListener(this);
    
    paymentPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.payment_type_pager);
    // Page order 0 = Alipay, 1 = WeChat Pay, 2 = Taobao. It must match the tab indexes used in
    // onClick and updateTabStyles.
    List<Fragment> pagers = new ArrayList<Fragment>();
    pagers.add(new AlipayFragment());
    pagers.add(new WeixinPayFragment());
    pagers.add(new TaobaoPayFragment());
    // Uses the child fragment manager because the pages are nested inside this fragment.
    TellanorFragmentPageAdapter adapter = new TellanorFragmentPageAdapter(getChildFragmentManager(), pagers);
    adapter.finishUpdate(paymentPager);
    // A limit of 3 with three pages keeps every page alive while the user switches between them.
    paymentPager.setOffscreenPageLimit(3);
    paymentPager.setAdapter(adapter);
    paymentPager.setOnPageChangeListener(this);
    
    leftListLayout = (LinearLayout) rootView.findViewById(R.id.left_list_info_layout);
    // Copies the left info column's layout height to the pager so both columns are the same
    // height.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftListLayout.getLayoutParams();
    LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams) paymentPager.getLayoutParams();
    viewPagerLayoutParams.height = layoutParams.height;
    paymentPager.setLayoutParams(viewPagerLayoutParams);
    
    setCurrentTab(0);
  }
  
  /**
   * Restyles here as well as in onPageSelected because setCurrentItem reports no page change when
   * the pager is already at that index, as on the first call with 0.
   */
  private void setCurrentTab(int index) {
    if (currentIndex != index) {
      currentIndex = index;
      paymentPager.setCurrentItem(index);
      updateTabStyles(index);
    }
  }
  
  /**
   * The tab at index gets blue text, the selected background and the underline. The other two get
   * white text, the normal background and no drawable. An index outside 0–2 changes nothing.
   */
  private void updateTabStyles(int index) {
    switch (index) {
    case 0:
      alipayTv.setTextColor(getResources().getColor(R.color.rechargeable_blue_color));
      alipayTv.setBackgroundResource(R.drawable.rechargeable_title_select_bk);
      alipayTv.setCompoundDrawables(null, null, null, selectLineDrawable);
      
      taobaoTv.setTextColor(getResources().getColor(R.color.White));
      taobaoTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      taobaoTv.setCompoundDrawables(null, null, null, null);
      
      weixinTv.setTextColor(getResources().getColor(R.color.White));
      weixinTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      weixinTv.setCompoundDrawables(null, null, null, null);
      break;
    case 1:
      weixinTv.setTextColor(getResources().getColor(R.color.rechargeable_blue_color));
      weixinTv.setBackgroundResource(R.drawable.rechargeable_title_select_bk);
      weixinTv.setCompoundDrawables(null, null, null, selectLineDrawable);
      
      alipayTv.setTextColor(getResources().getColor(R.color.White));
      alipayTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      alipayTv.setCompoundDrawables(null, null, null, null);
      
      taobaoTv.setTextColor(getResources().getColor(R.color.White));
      taobaoTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      taobaoTv.setCompoundDrawables(null, null, null, null);
      break;
    case 2:
      taobaoTv.setTextColor(getResources().getColor(R.color.rechargeable_blue_color));
      taobaoTv.setBackgroundResource(R.drawable.rechargeable_title_select_bk);
      taobaoTv.setCompoundDrawables(null, null, null, selectLineDrawable);
      
      alipayTv.setTextColor(getResources().getColor(R.color.White));
      alipayTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      alipayTv.setCompoundDrawables(null, null, null, null);
      
      weixinTv.setTextColor(getResources().getColor(R.color.White));
      weixinTv.setBackgroundResource(R.drawable.rechargeable_title_normal_bk);
      weixinTv.setCompoundDrawables(null, null, null, null);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onClick(View v) {
    // Each tab id maps to its page index; clicks on any other view are ignored.
    switch (v.getId()) {
    case R.id.alipay_tv:
      setCurrentTab(0);
      break;
    case R.id.weixin_tv:
      setCurrentTab(1);
      break;
    case R.id.taobao_tv:
      setCurrentTab(2);
      break;
    default:
      break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    vipIconDrawable = getResources().getDrawable(R.drawable.vip_icon);
    vipIconDrawable.setBounds(0,
                              0,
                              vipIconDrawable.getMinimumWidth(),
                              vipIconDrawable.getMinimumHeight());
    rootView = View.inflate(getActivity(), R.layout.layout_rechargeablepay, null);
    Logger.logWithTag("DEV", "RechargeablePayFragment=== ONCREATE.....");
    initViews();
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    // onCreateView inflates a fresh view every time, so this stored reference is replaced on the
    // next creation.
    rootView = getView();
    super.onDestroyView();
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
    
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
  }
  
  /**
   * Swiping (or a d-pad move out of a page) restyles the tabs and makes that tab the current one.
   */
  @Override
  public void onPageSelected(int index) {
    currentIndex = index;
    updateTabStyles(index);
  }
}
