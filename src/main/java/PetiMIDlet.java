import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class PetiMIDlet 
extends MIDlet
{
	private Game game;
	
	//Runs again on resume: the game and its thread are made once
	protected void startApp(){
		if(game==null){
			game=new Game();
			new Thread(game).start();
		}
		// Set on every start, so the game is shown again after a resume.
		Display.getDisplay(this).setCurrent(game);
	}
	
	protected void pauseApp(){
		
	}
	
	protected void destroyApp(boolean unconditional){
		
	}
}
