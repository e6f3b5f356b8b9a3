import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Actor
{
	//Map and screen position
	public int   x, y, screenX, screenY, offsetX, offsetY, drawOffsetX, drawOffsetY;
	/**
	 * The screen size, the same 240 by 299 that Game draws and clips to.
	 */
	public int   maxX=240, maxY=299;
	//State
	public int   health, hitFlash, frame, deathTimer, healthBarHeight, speed, damage;
	public boolean enraged, hidden;
	//Hit boxes, relative to the screen position
	public int   defaultWidth, defaultHeight;
	/**
	 * Parallel arrays, one entry per hit box. hits loops over partOffsetX, so the other three must
	 * be at least as long, and all must be set before hits is called.
	 */
	public int[] partOffsetX, partOffsetY, partWidth, partHeight;
	public Image[] sprites;
	
	public Actor(){
		
	}
	
	/**
	 * Sets no screen position and no part boxes; subclasses must set them.
	 */
	public Actor(int drawOffsetX, int drawOffsetY, int frame, int deathTimer, int x, int y, int health,
		int healthBarHeight, int speed, int defaultWidth, int defaultHeight, int hitFlash, int damage){
		this.drawOffsetX=drawOffsetX; this.drawOffsetY=drawOffsetY;
		this.frame=frame; this.deathTimer=deathTimer;
		this.x=x; this.y=y;
		this.health=health; this.healthBarHeight=healthBarHeight; this.speed=speed;
		this.defaultWidth=defaultWidth; this.defaultHeight=defaultHeight;
		this.hitFlash=hitFlash; this.damage=damage;
	}
	
	public void setSprites(Image[] sprites){
		this.sprites=sprites;
	}
	
	//True when the box at (boxX, boxY) on screen meets any of the part boxes
	public boolean hits(int boxX, int boxY, int boxWidth, int boxHeight){
		// Strict comparisons, so boxes that only touch at an edge do not hit, and a box of zero
		// width never hits.
		for(int i=0; i<partOffsetX.length; i++){
			int partX=screenX+partOffsetX[i], partY=screenY+partOffsetY[i];
			if(boxX<partX+partWidth[i] && partX<boxX+boxWidth && boxY<partY+partHeight[i] && partY<boxY+boxHeight) return true;
		}
		return false;
	}
	
	//1 when the actor is to be removed
	public abstract int update();
	
	public abstract void paint(Graphics g);
}
