/*
 * Runs the game as a MIDP application. The constructor reads application properties and builds
 * four displayables, and the static ScreenNo chooses which one startApp or showCurrentScreen makes
 * current. startApp also loads localized strings, creates the rating commands and shows a rating
 * form through DisplayHelper. A one-byte record in the SCF_Rating store drives the rating prompt:
 * checkRateMe raises it, and commandAction stores the answer. startApp must run before either of
 * them, because they use the strings, commands and helper it creates.
 */
package weltador;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import unnamed.CarBackgroundSprite;
import unnamed.DisplayHelper;
import unnamed.LocalizedStrings;

public class SCFMidlet extends MIDlet implements CommandListener {
    private MainMenuScreen titleScreen;
    private ImageUtil splashScreen;
    private Constants mainMenu;
    private GameScreen gameScreen;
    
    /**
     * Kept static across pause and resume, so startApp reopens the screen last shown: 0 the title,
     * 1 the main menu, 2 the game as it stands, 3 a new game.
     */
    public static int ScreenNo;
    static String APP_ID="";                    //App-ID
    public static String isSoundOn="";          //IsSoundOn
    public static String exclusionSet="";          //exclusionset
    private static String contentNo ="";             //contentNo
    private static String commentsUrl = "";
    
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    private LocalizedStrings strings;
    private Form rateForm = null;
    private int rateCount;
    private DisplayHelper displayHelper = null;
    
    public SCFMidlet() {
        // getAppProperty returns null when the descriptor lacks an attribute, so these fields may
        // hold null rather than an empty string.
        APP_ID=getAppProperty("App-ID");
        isSoundOn=getAppProperty("IsSoundOn");
        exclusionSet=getAppProperty("exclusionset");
      // Each new instance starts at the title screen, whatever value a previous run left in the
      // static field.
      ScreenNo=0;
      titleScreen = new MainMenuScreen();
      splashScreen=new ImageUtil(this);
      mainMenu=new Constants(this);
      gameScreen=new GameScreen(this);
    }
    protected final void showCurrentScreen()
{
 // Any value other than 1, 2 or 3, including 0, falls through to the splash displayable, whereas
 // startApp handles 0 with the title screen.
 if(ScreenNo==1)
  {
    showMainMenu();
    return;
  }
 if(ScreenNo==2)
  {
    showGame();
    return;
  }
 if(ScreenNo==3)
  {
    startGame();
    return;
  }
Display.getDisplay(this).setCurrent(splashScreen);
}

public void constructorMainApp(){
}
    
    // MIDlet's entry point
    public void startApp() {
        contentNo =getAppProperty("contentNo");
	System.out.println("contentNo" + contentNo);
        // A missing contentNo property is joined as the text null, so the address keeps its shape
        // but names no content.
        commentsUrl ="http://store.ovi.mobi/content/"+ contentNo + "/comments/add"; 
        strings = LocalizedStrings.load(null);
        
        // The labels come from the strings loaded just above, and commandAction tells the commands
        // apart by reference, so these instances are the ones it matches.
        RATEME_NOW = new Command(strings.getString("RATE_ME_NOW"), Command.OK,2);
        RATEME_LATER = new Command(strings.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(strings.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);        

        displayHelper = new DisplayHelper(this);
        rateForm = new Form(strings.getString("SCF"));
        rateForm.setCommandListener(this);
        rateForm.addCommand(RATEME_NOW);
        rateForm.addCommand(RATEME_LATER);
        StringItem rateText = new StringItem(strings.getString("LABEL"), strings.getString("CONTENT"));
        rateForm.append(rateText);
        displayHelper.show(rateForm);
        // For 0, the title screen's show method is called with this MIDlet before that screen is
        // made current.
        if(ScreenNo==0)
            {   
            titleScreen.show(this,true);
            Display.getDisplay(this).setCurrent(titleScreen);
            }

            else if (ScreenNo==1) {
            showMainMenu();
        }
        else if (ScreenNo==2) {
            showGame();
        }
        else if(ScreenNo==3) {
            startGame();
        }    

    }
    /**
     * ScreenNo is left unchanged, so a later startApp goes back to whatever screen the field
     * already names.
     */
    private void showGame(){
                Display.getDisplay(this).setCurrent(gameScreen);
    }
    final void exitApp()
    {
     destroyApp(false);
     notifyDestroyed();
    }
    // This method is called when the application is paused by the system.
   //    (eg: incoming phone call)
    protected void pauseApp() {
    }

    final void showMainMenu() {
        ScreenNo=1;
        Display.getDisplay(this).setCurrent(mainMenu);    
    }

    final void startGame() {
        // With ScreenNo set to 3, a resume through startApp calls this method again, which resets
        // the game rather than continuing it.
        ScreenNo=3;
        gameScreen.resetGame();
        gameScreen.currentState=gameScreen.STATE_PLAY;
        Display.getDisplay(this).setCurrent(gameScreen);    
    }

    // This method is called when the application is stopped by the system.
    public void destroyApp(boolean unconditional) {
    }
    
	public void openUrl(String url) {
            System.out.println("oepn URL"+url);
            try {
                    // Any exception from the platform request is caught and dropped, and the
                    // method returns normally either way.
                    platformRequest(url);
            } catch (Exception e) {
            }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == RATEME_NOW) {
            displayHelper.hideCurrent();
            try {
                // platformRequest returns true when the MIDlet must close before the request can
                // be served, so in that case it is destroyed, and otherwise it is only paused.
                // Storing 4 moves the count past 3, so checkRateMe never asks again: 4 becomes 5.
                boolean mustExit = platformRequest(commentsUrl);
                saveRating(4);
                if (!mustExit) {
                    notifyPaused();
                } else {
                    notifyDestroyed();
                }
            } catch (Exception e) {
                // If the request throws, no rating is stored, and an error alert shows for three
                // seconds before the rating form returns.
                Alert alert = new Alert(strings.getString("RATE_ERROR_TITLE"));
                alert.setString(strings.getString("RATE_ERROR_MESSAGE"));
                alert.setType(AlertType.ERROR);
                alert.setTimeout(3000);
                Display.getDisplay(this).setCurrent(alert, rateForm);
            }
            return;
        } 
        if (c == RATEME_LATER ||
            c == RATEME_CANCEL) {
            // Resetting to 0 restarts the count, so the prompt returns on the third later call of
            // checkRateMe: 0 becomes 1, then 2, then 3.
            rateCount = 0;
            saveRating(rateCount);
            displayHelper.hideCurrent();
            return;
        }
    }

    // Counts launches in the record store and asks for a rating on the third one
    public void checkRateMe() {
        int rate;
        byte[] rating = CarBackgroundSprite.readRecord("SCF_Rating");
        if (rating != null) {
            // The stored byte is signed, so a count saved above 127 reads back as a negative
            // number.
            rate = rating[0];
        } else {
            rate = 0;
        }
        rateCount = rate;
        rateCount ++;

        // The new count is saved before the check, so the prompt shows only on the call that moves
        // the stored value from 2 to 3.
        saveRating(rateCount);
        
        if (rateCount == 3){
                Alert alert = new Alert(strings.getString("RATE_ME_TITLE"));
                alert.setString(strings.getString("RATE_ME_MESSAGE"));
                alert.setCommandListener(this);
                alert.addCommand(RATEME_NOW);
                alert.addCommand(RATEME_CANCEL);
                alert.setTimeout(Alert.FOREVER);
                displayHelper.show(alert);
        }
    }

    // Replaces the single record of the rating store with the given value
    private static void saveRating(int used) {
        byte[] data = new byte[1];
        data[0] = (byte) used;
        String USED = "SCF_Rating";
        try {
            RecordStore rsUsed = RecordStore.openRecordStore(USED, true);
            // Deleting and reopening a non-empty store leaves the new record as its only one.
            if (rsUsed.getNumRecords() != 0) {
                rsUsed.closeRecordStore();
                RecordStore.deleteRecordStore(USED);
                rsUsed = RecordStore.openRecordStore(USED, true);
            }
            rsUsed.addRecord(data, 0, data.length);
            rsUsed.closeRecordStore();
        } catch (RecordStoreException ex) {
            try {
                // On a record store error the whole store is deleted, which discards the count,
                // and an error from that delete is ignored.
                RecordStore.deleteRecordStore(USED);
            } catch (RecordStoreException ex1) {
            }

        }
    }

}
