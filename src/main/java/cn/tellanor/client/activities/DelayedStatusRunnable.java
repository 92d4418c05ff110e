/*
 * Posted one second after a successful connect, it moves the assistant screen on to step 3.
 */
package cn.tellanor.client.activities;

class DelayedStatusRunnable implements Runnable {
	
	final ConnectAnimationListener animationListener;
	
	DelayedStatusRunnable(ConnectAnimationListener connectAnimationListener) {
		this.animationListener = connectAnimationListener;
	}

	@Override
	public void run() {
		animationListener.activity.showStep(3);
	}
	
}
