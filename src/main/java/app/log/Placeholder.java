package app.log;

/**
 * 占位符
 * 
 */
class Placeholder {
}
