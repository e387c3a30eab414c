/*
 * Builds 20-byte frames for the card reader link and reassembles the frames that come back. send()
 * packs frameType, subType, command and up to 16 payload bytes with a checksum, then hands the
 * frame to UartManager.uartService. onReceive() chooses whether status bytes are expected from the
 * command byte. parseFrame() routes single frames to parseSingle(), and start, middle and last
 * frames to parseMulti(), which builds data up across calls on the same instance. When a payload
 * is complete, the frame posts a named event through NotificationCenter with itself as argument,
 * so listeners read data, dataLength and status from it.
 */
package com.garritia.rosewood.card;

import com.garritia.rosewood.api.account.UartManager;
import com.garritia.rosewood.util.ByteUtil;
import com.garritia.rosewood.util.Checksum;
import com.garritia.rosewood.util.HexUtil;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;

public class CardFrame {

    /**
     * send() shifts it into the top two bits of byte 0, the same bits parseFrame() reads to tell
     * single frames from multi-frame packets.
     */
    public byte frameType = 0;
    /**
     * send() shifts it into bits 4 and 5 of byte 0; values above 3 spill into the frameType bits,
     * so keep it in 0 to 3.
     */
    public byte subType = 0;
    /**
     * Sent as byte 2; on receipt, byte 2 selects the branch in onReceive().
     */
    public byte command = 0;
    /**
     * Holds the payload to send and, after parsing, the received payload; parseMulti() grows it
     * frame by frame, and extractStatus() replaces it with a copy that lacks the first two bytes.
     */
    public byte[] data;
    /**
     * Set from byte 1 for a single frame, or to the total from byte 18 of a multi-frame start
     * frame; extractStatus() does not change it.
     */
    public int dataLength = 0;
    /**
     * Hex text of the two status bytes. It is set only when a response is parsed with hasStatus.
     */
    public String status = "";

    /**
     * Fetched once in the constructor; onReceive() posts every event through it.
     */
    private NotificationCenter dispatcher;

    public CardFrame() {
        dispatcher = NotificationCenter.getInstance();
    }

    // strips the two leading status bytes from the received data
    private String extractStatus() {
        // Callers first check that data holds at least two bytes, so both copies stay in range;
        // for 5 bytes of data, status takes bytes 0 and 1 and data becomes the 3 bytes after them.
        byte[] statusBytes = new byte[2];
        System.arraycopy(data, 0, statusBytes, 0, 2);
        byte[] payload = new byte[data.length - 2];
        System.arraycopy(data, 2, payload, 0, data.length - 2);
        this.data = payload;
        status = HexUtil.toHex(statusBytes);
        MessageUtil.logDebug("状态值处理", "status:" + status + "___sendBytes:" + HexUtil.toHex(data));
        return status;
    }

    /**
     * Returns 0 once a whole payload is in data. Returns -1 for a bad frame or for a multi-frame
     * packet that is still arriving. With hasStatus, the first two payload bytes are moved into
     * status.
     */
    private int parseFrame(byte[] frame, boolean hasStatus) {
        int ret = 0;
        // frame type is held in the top two bits of the first byte
        int frame_type = (frame[0] & 0xC0) >> 6;
        // Example: a first byte of 0x4F gives (0x4F & 0xC0) >> 6 = 1, a multi-frame start; the
        // mask also drops sign extension, so a negative byte such as 0xC1 still yields 3.
        if (frame_type == 0) {
            parseSingle(frame);
            // parseSingle() sets data to null when the frame is too short or when byte 1 claims
            // more bytes than follow byte 2.
            if (data == null) {
                return -1;
            }
            if (hasStatus) {
                if (data.length < 2) {
                    return -1;
                }
                extractStatus();
            }
        } else {
            // Start and middle frames also give -1, so nothing is posted until the last frame
            // completes the packet.
            ret = parseMulti(frame);
            if (ret != 0) {
                ret = -1;
            } else if (hasStatus) {
                // data can still be null when the last frame carried no bytes and no middle frame
                // came before it.
                if (data == null || data.length < 2) {
                    return -1;
                }
                extractStatus();
            }
        }
        return ret;
    }

    // returns 0 only once the last frame of a multi-frame packet has arrived
    public int parseMulti(byte[] frame) {
        int ret = 0;
        // Bytes 0 to 2 hold type, length and command; payload bytes start at index 3.
        if (frame == null || frame.length < 3) {
            return -1;
        }
        int frame_type = (frame[0] & 0xC0) >> 6;
        // Byte 1 is read unsigned, so a length runs from 0 to 255; frameData is sized from it
        // before the bounds checks below.
        int frameLength = HexUtil.toUnsigned(frame[1]);
        byte[] frameData = new byte[frameLength];

        // Type 1 opens a packet: it is the only place data is reset, and it records the announced
        // total from byte 18, so it has to arrive before the middle and last frames.
        if (frame_type == 1) {
            if (frame.length < 19) {
                return -1;
            }
            data = null;
            dataLength = HexUtil.toUnsigned(frame[18]);
            ret = -1;
        } else {
            if (frame_type == 2) {

                // Rejects a frame whose length byte claims more than the bytes after index 2; in a
                // 20-byte frame that limit is 17.
                if (frameLength > frame.length - 3) {
                    return -1;
                }
                // A zero length adds nothing, but the frame still counts as a middle frame.
                if (frameLength != 0) {
                    System.arraycopy(frame, 3, frameData, 0, frameLength);
                    if (data == null) {
                        data = frameData;
                    } else {
                        data = ByteUtil.concat(data, frameData);
                    }
                }
                ret = -1;

            } else {
                if (frame_type == 3) {

                    if (frameLength > frame.length - 3) {
                        return -1;
                    }
                    if (frameLength != 0) {
                        System.arraycopy(frame, 3, frameData, 0, frameLength);
                        if (data == null) {
                            data = frameData;
                        } else {
                            data = ByteUtil.concat(data, frameData);
                        }
                    }

                    MessageUtil.logDebug("数据发送接收", "接收的数据___多包：" + HexUtil.toHex(data, true) + "___dataLength:" + dataLength);

                    // The packet completes only when an earlier start frame set dataLength above
                    // zero.
                    if (dataLength <= 0) {
                        ret = -1;
                    }

                } else {
                    // Type 0 is not a multi-frame type and is rejected here.
                    ret = -1;
                }
            }
        }

        return ret;
    }

    public void parseSingle(byte[] frame) {
        // Accepts only frames of at least 3 bytes whose length byte fits the bytes after index 2;
        // otherwise data and dataLength are cleared.
        if (frame == null || frame.length < 3 || HexUtil.toUnsigned(frame[1]) > frame.length - 3) {
            data = null;
            dataLength = 0;
            return;
        }
        dataLength = HexUtil.toUnsigned(frame[1]);
        byte[] frameData = new byte[dataLength];
        // Example: a 20-byte frame whose byte 1 is 5 copies bytes 3 to 7 into data.
        System.arraycopy(frame, 3, frameData, 0, dataLength);
        data = frameData;

        MessageUtil.logDebug("数据发送接收", "接收的数据___单包:" + HexUtil.toHex(data, true) + "___dataLength:" + dataLength);
    }

    public void send() {
        // Every frame is 20 bytes: flags, length, command, 16 payload bytes and a checksum.
        byte[] frame = new byte[20];

        // 15 sets the low four bits, and frameType and subType are ORed in above them; for
        // example, frameType 1 with subType 0 gives 15 | 64 = 79.
        frame[0] = 15;
        frame[0] |= frameType << 6;
        frame[0] |= subType << 4;
        // The length byte is the payload size cast to a byte, and it is written even when the
        // payload is not copied below.
        frame[1] = data == null ? 0 : (byte) data.length;

        frame[2] = command;
        // The payload is copied only when it fits indices 3 to 18; unused bytes stay zero.
        if (data != null && data.length <= 16) {
            System.arraycopy(data, 0, frame, 3, data.length);
        }
        // Checksum.calculate() receives the array while byte 19 is still zero.
        frame[19] = Checksum.calculate(frame); //Checksum

        // With no UART service, the frame is dropped without being sent or logged.
        if (UartManager.uartService != null) {
            UartManager.uartService.writeRXCharacteristic(frame);
            MessageUtil.logDebug("数据发送接收", "发送的数据" + HexUtil.toHex(frame, true));
        }
    }

    // 接收信息
    public void onReceive(byte[] data) {
        // The parameter shadows the data field; frames under 3 bytes have no command byte and are
        // ignored.
        if (data == null || data.length < 3) {
            return;
        }
        // Byte 2 is the command, compared as a signed Java byte; unknown commands are ignored.
        switch (data[2]) {
            case -95:
                // These four responses carry two status bytes ahead of the payload; an event is
                // posted only when parseFrame() returns 0, so a multi-frame packet posts once, on
                // its last frame.
                if (parseFrame(data, true) == 0) {
                    dispatcher.postWithArgs("READ_CARD_UID", null, this);
                }
                break;
            case -94:
                if (parseFrame(data, true) == 0) {
                    dispatcher.postWithArgs("READ_CARD_BASE_INFO", null, this);
                }
                break;
            case -93:
                if (parseFrame(data, true) == 0) {
                    dispatcher.postWithArgs("READ_CARD_LICENSE", null, this);
                }
                break;
            case -92:
                if (parseFrame(data, true) == 0) {
                    dispatcher.postWithArgs("READ_CARD_ENCRYPT_INFO", null, this);
                }
                break;

            // These four are parsed without status bytes, so status keeps whatever value it held
            // before.
            case -32:
                if (parseFrame(data, false) == 0) {
                    dispatcher.postWithArgs("READ_CARD_READER_SESSION_ID", null, this);
                }
                break;
            case -27:
                if (parseFrame(data, false) == 0) {
                    dispatcher.postWithArgs("READ_CARD_READER_MAC", null, this);
                }
                break;
            case -26:
                if (parseFrame(data, false) == 0) {
                    dispatcher.postWithArgs("READ_CARD_READER_LICENSE", null, this);
                }
                break;
            case -31:
                if (parseFrame(data, false) == 0) {
                    dispatcher.postWithArgs("DECRYPT_HTTP_DATA", null, this);
                }
                break;
        }
    }

}
