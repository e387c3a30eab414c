/*
 * Sends a license to the card reader as four frames on its own thread, all with the same command.
 * The order is an opening frame with no data (type 1), the two signature halves (type 2 each),
 * then the payload (type 3). A one-second pause follows every frame, the last one included, so a
 * run takes about four seconds.
 */
package com.garritia.rosewood.api.account;

import com.garritia.rosewood.card.CardFrame;

class LicenseSender extends Thread {
    final AccountApi owner;
    final byte[] firstHalf;
    final byte[] secondHalf;
    final byte[] payload;
    final Byte commandType;

    LicenseSender(AccountApi owner, byte[] firstHalf, byte[] secondHalf, byte[] payload,  Byte commandType) {
        this.owner = owner;
        this.firstHalf = firstHalf;
        this.secondHalf = secondHalf;
        this.payload = payload;
        this.commandType = commandType;
    }

    @Override
    public void run() {
        super.run();
        for (int step = 0; step < 4; ++step) {
            CardFrame cardFrame = new CardFrame();
            if (step == 0) {
                cardFrame.frameType = 1;
            } else if (step == 1) {
                cardFrame.frameType = 2;
                cardFrame.data = this.firstHalf;
            } else if (step == 2) {
                cardFrame.frameType = 2;
                cardFrame.data = this.secondHalf;
            } else if (step == 3) {
                cardFrame.frameType = 3;
                cardFrame.data = this.payload;
            }

            cardFrame.command = this.commandType;
            cardFrame.send();

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
