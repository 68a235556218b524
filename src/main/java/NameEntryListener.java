/*
 * Records a finished game's score in a five-entry high-score table once the player confirms a
 * name. When OK is pressed, the name is read from the entry box on the shared game canvas. The
 * score is inserted at its ranked position in the parallel score and name arrays. Control then
 * returns to the paused game, and the canvas drops this listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class NameEntryListener implements CommandListener {
    /**
     * Canvas whose command objects, name box, game state and MIDlet this listener reads and
     * changes.
     */
    private final GameCanvas screen;

    public NameEntryListener(GameCanvas screen) {
        this.screen = screen;
    
    }

    public final void commandAction(Command c, Displayable DS) {
        String newName;
        if (c == screen.okCommand) {
            // Removing OK first keeps a second press from inserting the same score twice.
            screen.nameBox.removeCommand(screen.okCommand);
            newName = screen.nameBox.getString();
            // an empty name becomes the placeholder, which is never entered in the table
            if(newName.length() == 0) newName = "******";
            // Takes the first slot whose score is at or below the new score, so ties rank above
            // older entries; for scores {90,70,50,30,10} and score 70, i is 1.
            for (int i = 0; i < 5; i++) {
                if(screen.state.score >= screen.state.highScores[i] && newName != "******") {
                    // Copies from the bottom up so each entry is moved before it is overwritten;
                    // the old last entry is dropped.
                    for (int j = 4; j > i; j--) {
                        screen.state.highScores[j] = screen.state.highScores[j-1];
                        screen.state.names[j] = screen.state.names[j-1];
                    }
                
                    screen.state.highScores[i] = screen.state.score;
                    screen.state.names[i] = newName;
                    break;
                }
            }
            screen.pauseGame();
            screen.midlet.resumeMidlet();
            // Clears the canvas's reference once the name entry is handled.
            screen.nameListener = null;
    
        } else if (c == screen.okCommand) {
            newName = screen.nameBox.getString();
            if(newName.length() == 0) newName = "******";
            for (int i = 0; i < 5; i++) {
                if(screen.state.score >= screen.state.highScores[i] && newName != "******") {
                    for (int j = 4; j > i; j--) {
                        screen.state.highScores[j] = screen.state.highScores[j-1];
                        screen.state.names[j] = screen.state.names[j-1];
                    }
                    screen.state.highScores[i] = screen.state.score;
                    screen.state.names[i] = newName;
                    break;
                }
            }
            screen.removeCommand(screen.saveCommand);
            screen.removeCommand(screen.skipCommand);
            screen.nameBox.removeCommand(screen.okCommand);
            screen.addCommand(screen.nextCommand);
            screen.nameListener = null;
            screen.midlet.display.setCurrent(screen.midlet.menuList);
        }
    }
}
