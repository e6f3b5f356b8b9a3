import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class PetiMIDlet 
extends MIDlet
{
	protected void startApp(){
		Game game=new Game();
		Display.getDisplay(this).setCurrent(game);
		new Thread(game).start();
	}
	
	protected void pauseApp(){
		
	}
	
	protected void destroyApp(boolean unconditional){
		
	}
}
