package com.ai.abc.jpa.model;

/**
 * Stand-in for the framework's base class of entities; the model uses none of its members.
 */
public abstract class AbstractEntity {
}
