/*
 * Runnable that closes the activity. If the activity is not already finishing and the load dialog
 * exists and is showing, the dialog is first dismissed with its animation. finish is called in
 * every case.
 */
package cn.tellanor.client.activities;

class FinishGameRunnable implements Runnable {
	final GameActivity activity;

	FinishGameRunnable(GameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if(!this.activity.isFinishing()){
			if(this.activity.mLoadDialog!=null){
				if(this.activity.mLoadDialog.isShowing()){
					this.activity.mLoadDialog.dismissWithAnim();
				}
			}
		}
		this.activity.finish();
	}
}
