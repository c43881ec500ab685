// Stand-in for the game's player: position, main-hand stack and action-bar messages.
package net.minecraft;

public class class_1657 {
    public class_243 position = new class_243(0, 0, 0);
    public class_1799 mainHand = new class_1799(null);
    public String lastMessage;

    public class_243 method_19538() {
        return position;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    /**
     * The actionBar flag is ignored here; in the game, false sends the message to chat instead.
     */
    public void method_7353(class_2561 message, boolean actionBar) {
        lastMessage = message.getString();
        System.out.println("[action bar] " + lastMessage);
    }
}
