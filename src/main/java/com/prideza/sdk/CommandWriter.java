/*
 * Abstract Command subclass that adds no members of its own.
 */
package com.prideza.sdk;

import com.prideza.sdk.command.Command;

abstract public class CommandWriter extends Command {

}
