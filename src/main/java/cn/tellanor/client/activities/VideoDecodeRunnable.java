/*
 * Drain loop for the MediaCodec video decoder. Each pass waits briefly for a decoded buffer,
 * renders it to the decoder's surface and decrements the shared frame counter. Format and buffer
 * changes are only logged. Any codec exception ends the loop, and nothing here restarts it.
 */
package cn.tellanor.client.activities;

import android.media.MediaCodec;
import android.media.MediaFormat;

import cn.tellanor.client.utils.Logger;

class VideoDecodeRunnable implements Runnable {
	final GameActivity activity;

	VideoDecodeRunnable(GameActivity activity) {
		this.activity = activity;
	}
	public void run() {
	    // The conditions are rechecked on every pass. Raising kickCount above 1, turning off
	    // use_mediacodec or nulling m_VDecoder (as StopPlayersRunnable does) ends the thread.
	    while (activity.kickCount <= 1 ) {
		  if ( !activity.m_GameInfo.use_mediacodec ) return;
		  if (activity.kickCount > 1) return;
		  if ( activity.m_VDecoder == null ) return;

		    try {
		      // A new BufferInfo is filled by each dequeue call and describes only that buffer.
		      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		      final long kTimeOutUs = 100000; // 100ms
		      // Waits up to 100 ms. A negative result is one of the INFO_ codes handled below. Any
		      // other negative value is ignored, and the loop runs again.
		      int index = activity.m_VDecoder.dequeueOutputBuffer(info, kTimeOutUs);
		      if ( index >= 0 ) {
		        // Decremented once per rendered frame. StartGameThread resets this counter to 0 on
		        // a successful start.
		        activity.m_videoFrameCache--;
		        // render the decoded frame to the surface
		        activity.m_VDecoder.releaseOutputBuffer(index, true);
		      } else if ( index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ) {
		        // Nothing needs refreshing, because output buffers are released by index rather
		        // than read through a cached buffer array.
		        Logger.debug("GameActivity", "INFO_OUTPUT_BUFFERS_CHANGED");
		      } else if ( index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ) {
		        // The new format is only logged. Rendering straight to the surface does not need
		        // its values.
		        MediaFormat fmt = activity.m_VDecoder.getOutputFormat();
		        Logger.debug("GameActivity", "New format " + fmt);
		      } else if ( index == MediaCodec.INFO_TRY_AGAIN_LATER ) {
		        try {
		          // A 1 ms pause before retrying, on top of the up-to-100 ms wait inside dequeue.
		          Thread.sleep(1);
		        } catch (InterruptedException e) {
		      // If the sleep is interrupted, the interruption is printed and the loop carries on.
		      e.printStackTrace();
		        }
		      }
		    } catch (IllegalStateException e) {
		      // Logs the error and leaves the loop, ending the thread. The other two catch blocks
		      // do the same.
		      Logger.log(activity.AppName, "video decode exception: " + e.toString());
		      e.printStackTrace();
		      break;
		    } catch (IllegalArgumentException e) {
		      Logger.log(activity.AppName, "video decode exception: " + e.toString());
		      e.printStackTrace();
		      break;
		    } catch (Exception e) {
		      Logger.log(activity.AppName, "video decode exception: " + e.toString());
		      e.printStackTrace();
		      break;
		    }
		}
	}
}
