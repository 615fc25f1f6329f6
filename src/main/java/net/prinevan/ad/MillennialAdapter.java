/*
 * Adapts a Millennial Media banner to the base adapter's ad-loading flow. getAdView builds the
 * view, registers this object as its listener and requests an ad. The callbacks report success or
 * failure to adListener unless the inherited isTimeOut flag is set. Each of them marks isDied and
 * cancels the inherited timer, so a later timeOut does nothing.
 */
package net.prinevan.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.millennialmedia.android.MMAdView;

import net.prinevan.ad.bean.SDKBean;
import net.prinevan.ad.manager.AdManager;

class MillennialAdapter extends BaseAdapter implements MMAdView.MMAdListener {
	private MMAdView mmAdview;

	MillennialAdapter(SDKBean bean) {
		super(bean);
	}

	@Override
	public void MMAdCachingCompleted(MMAdView view, boolean success) {
		if(success){
			// Detaching the listener first stops later callbacks from this view reaching a request
			// that has already been settled.
			mmAdview.setListener(null);
			if(!isTimeOut && adListener !=null){
				adListener.onReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		}else{
			mmAdview.setListener(null);
			if(!isTimeOut && adListener !=null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
			isDied = true;
			timer.cancel();
		}
	}

	@Override
	public void MMAdClickedToNewBrowser(MMAdView view) {
		
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView view) {
		
	}

	@Override
	public void MMAdFailed(MMAdView view) {
		try{
			mmAdview.setListener(null);
			if(!isTimeOut && adListener !=null){
				adListener.onFailedToReceiveAd(sdkBean);
			}
		}catch(Exception e){
			
		}finally{
			isDied = true;
			timer.cancel();
		}
		
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView view) {
		
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView view) {
		
	}

	@Override
	public void MMAdReturned(MMAdView view) {
		try{
			if(!isTimeOut && adListener !=null){
				adListener.onReceiveAd(sdkBean);
			}
		}catch(Exception e){
			
		}finally{
			isDied = true;
			timer.cancel();
		}
		
	}

	@Override
	View getAdView(Context context) {
		String publisherId = AdManager.getpublisherId("MILLENNIAL_APP_ID",context);
		// The cast requires the caller's context to be an Activity.
		mmAdview  =  new MMAdView ((Activity) context, publisherId, "MMBannerAdBottom",-1);
		mmAdview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
		mmAdview.setId(0x711E41A1);
		// The listener is registered before callForAd so that callbacks caused by the request
		// reach this adapter.
		mmAdview.setListener(this);
		mmAdview.callForAd();
		super.getAdView(context);
		return mmAdview;
	}

	@Override
	View getCurrentView() {
		return mmAdview;
	}

	@Override
	void timeOut() {
		// isDied keeps a timeout from reporting a second result after a callback has already
		// finished the request.
		if(adListener !=null && !isDied) {
			mmAdview.setListener(null);
			adListener.onFailedToReceiveAd(sdkBean);
			destroy();
		}
	}
	
}
