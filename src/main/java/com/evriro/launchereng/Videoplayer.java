/*
 * Plays, full screen and in a loop, the video files that VideoFileFilter picks from the top level
 * of external storage. onCreate lists the files, creates the player and gives the SurfaceView
 * holder a VideoSurfaceCallback. playNextVideo plays the file at fileIndex and advances the index
 * with wrap-around, and onCompletion calls it again after each file. onStop releases the player,
 * and playNextVideo builds a new one the next time it is called.
 */
package com.evriro.launchereng;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class Videoplayer extends Activity implements OnCompletionListener{
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private File[] videoFiles;
    private String filePath;
    /**
     * Index of the next file to play; with 3 files it goes 0, 1, 2 and back to 0.
     */
    private int fileIndex = 0;  

    @Override
    public void onCreate(Bundle savedInstanceState) {   
    	 super.onCreate(savedInstanceState);
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题栏
         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
         setContentView(R.layout.main);
         
      mediaPlayer = new MediaPlayer();   
      mediaPlayer.setOnCompletionListener(this);//处理播放完毕  
  
		// listFiles is not recursive, so only files directly in this directory are found.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();  
         Log.i("Videoplayer",path);
		
		loadVideoFiles(path);  
    	surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
    	surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//设置Surface不维护自己的Buffer，等待屏幕的渲染引擎将内容推送到用户面前 
    	// Fixes the surface buffer at 176 by 144 pixels whatever the view's size.
    	surfaceView.getHolder().setFixedSize(176, 144); //设置分辨率  
    	surfaceView.getHolder().setKeepScreenOn(true);// 保持屏幕高亮
    	surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    	       
      }
     

     @Override
     protected void onStop() {
       // Playback is stopped before the release that follows.
       if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
              mediaPlayer.stop();
       }
       releasePlayer();//释放播放器释放其资源
       super.onStop();
     }      
   
      
     @Override  
     protected void onDestroy() {  
         releasePlayer();    //释放播放器释放其资源
         super.onDestroy();   
     }
     /**
      * Nulling the field keeps a second call, such as from onDestroy after onStop, from releasing
      * twice, and tells playNextVideo to make a new player.
      */
     void releasePlayer(){
 		if(mediaPlayer!=null){
 			Log.i("Videoplayer", "Release MediaPlayer");
 			mediaPlayer.release();   
 			mediaPlayer = null;
 		}	
 	}  
     final void playNextVideo(){  
    		if (videoFiles != null && videoFiles.length != 0){
    			try {
    				// A player released in onStop is rebuilt here with the same completion
    				// listener.
    				if (mediaPlayer == null) {
    					mediaPlayer = new MediaPlayer();
    					mediaPlayer.setOnCompletionListener(this);
    				}
    				filePath = videoFiles[fileIndex].getAbsolutePath(); 
    				Log.i("Videoplayer", "onplaying=="+filePath); 
    				// The index moves on before preparing, so a file that fails is skipped on the
    				// next call.
    				fileIndex = fileIndex + 1;//顺序播放视频文件  
    				if (fileIndex == videoFiles.length)//实现了视频文件循环播放  
    					fileIndex = 0;
        			// reset returns the player to the idle state, which setDataSource requires
        			// once the player has already played a file.
        			mediaPlayer.reset();   
        			mediaPlayer.setDataSource(filePath);
        			// The holder's surface must exist for video output. prepare is synchronous and
        			// blocks until the file is ready.
        			mediaPlayer.setDisplay(surfaceView.getHolder());
        			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
        			mediaPlayer.start();
    			} catch (Exception e) {				
    				e.printStackTrace();
    			}
    			
    		}   
    		else{    			
    			// Shown when the directory listing failed or found no matching files.
    			Toast.makeText(getApplicationContext(), "No video files", Toast.LENGTH_LONG).show();
    		}  
    	}

        @Override
    	public void onCompletion(MediaPlayer player) {
            Log.i("Videoplayer", "onCompletion");
    		playNextVideo();			
    	}

	private void loadVideoFiles(String path){
		
	try {
		// listFiles returns null if the path is not a readable directory. The length read then
		// throws, and videoFiles stays null, so playNextVideo shows the toast.
		videoFiles = new File(path).listFiles(new VideoFileFilter(this));
		Log.i("Videoplayer", "files.length=="+videoFiles.length);
	} catch (Exception e) {
		Log.i("Videoplayer", "not find file !");
	}
		
	}
	
}
