<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="jakarta.tags.core" %>
<!DOCTYPE html>
<html>
<head><title>Commentaires</title></head>
<body>
<h1>Commentaires</h1>
<ul>
<c:forEach var="commentaire" items="${listCommentaires}">
    <li><c:out value="${commentaire.id}"/> | evenement <c:out value="${commentaire.evenement}"/> | membre <c:out value="${commentaire.membre}"/> | <c:out value="${commentaire.date}"/> | <c:out value="${commentaire.texteCommentaire}"/></li>
</c:forEach>
</ul>
</body>
</html>
