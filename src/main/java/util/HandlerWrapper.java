package util;

public interface HandlerWrapper {
}
