package com.prideza.sdk;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.Instruction;
import com.prideza.sdk.model.PrinterState;

import java.nio.charset.StandardCharsets;

/**
 * Asks the printer for its status. ESC: DLE EOT 1 (10 04 01); TSC: ESC ! ? (1B 21 3F); CPCL:
 * ESC h (1B 68); each answered with one status byte. ZPL: ~HS, answered with text lines whose
 * second and third fields are the paper-out and pause flags.
 */
public class StatusQueryCommand extends Command {

    private final Instruction instruction;

    public StatusQueryCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getCommand() {
        switch (instruction) {
            case ESC:
                return new byte[]{0x10, 0x04, 0x01};
            case ZPL:
                return "~HS".getBytes(StandardCharsets.US_ASCII);
            case CPCL:
                return new byte[]{0x1B, 0x68};
            default:
                return new byte[]{0x1B, 0x21, 0x3F};
        }
    }

    /**
     * @return the state, or null for an empty reply
     */
    public static PrinterState parseState(byte[] bytes, Instruction instruction) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        if (instruction != Instruction.ZPL) {
            return new PrinterState(bytes[0] & 0xFF);
        }
        String[] fields = new String(bytes, StandardCharsets.US_ASCII).replaceAll("[\\x02\\x03]", "").split(",");
        int status = 0;
        if (fields.length > 2) {
            status |= "1".equals(fields[1].trim()) ? 0x04 : 0;
            status |= "1".equals(fields[2].trim()) ? 0x10 : 0;
        }
        return new PrinterState(status);
    }
}
